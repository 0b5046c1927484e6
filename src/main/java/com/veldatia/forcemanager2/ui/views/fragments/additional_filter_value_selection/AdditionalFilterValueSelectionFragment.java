/*
 * Base for fragments that let the user pick a filter value. Subclasses supply the view binding,
 * which is inflated in onCreateView and kept in binding, and they supply the value to save. The
 * last value passed to setValueSelected is held for readers in the same package.
 */
package com.veldatia.forcemanager2.ui.views.fragments.additional_filter_value_selection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager2.ui.exceptions.FiltersException;

public abstract class AdditionalFilterValueSelectionFragment<T, B extends ViewBinding> extends Fragment {

    protected B binding;
    private T currentValueSelected;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = createViewBinding(inflater);
        return binding.getRoot();
    }

    T getCurrentValueSelected() {
        return currentValueSelected;
    }

    protected void setValueSelected(T valueSelected) {
        currentValueSelected = valueSelected;
    }

    protected abstract B createViewBinding(LayoutInflater inflater);

    /**
     * Declared to throw FiltersException, so callers must handle a selection that is rejected.
     */
    public abstract T getValueSelectedToSave() throws FiltersException;

}
