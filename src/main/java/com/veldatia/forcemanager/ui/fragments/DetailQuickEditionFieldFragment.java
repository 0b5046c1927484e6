/*
 * Base class for editing a single field inline: a subclass supplies the view binding, the crud
 * view inside it and the value to save, typed by B, V and T. The base inflates the binding, sets
 * the view's title and required flag from the FieldEntry once the view exists, forwards activity
 * results to the view, and drops both references when the view is destroyed. setFieldEntry must be
 * called before onViewCreated, since configField reads mFieldEntry without a null check.
 */
package com.veldatia.forcemanager.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.ui.crud.components_widget.BaseCrudView;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public abstract class DetailQuickEditionFieldFragment<T, V extends BaseCrudView, B extends ViewBinding> extends Fragment {

    protected B binding;
    protected V crudView;
    protected FieldEntry mFieldEntry;
    protected T currentValueSelected;
    /**
     * Starts at -1 and is not changed in this class.
     */
    protected int mCurrentEntityType = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = createBinding(inflater, container);
        // The crud view is taken from the new binding, so both live and die with the view.
        crudView = getCrudViewFromBinding(binding);
        return binding.getRoot();
    }

    protected abstract B createBinding(LayoutInflater inflater, ViewGroup container);

    protected abstract V getCrudViewFromBinding(B binding);

    /**
     * Subclasses may throw ValueCrudException when the selected value cannot be saved.
     */
    public abstract T getValueSelectedToSave() throws ValueCrudException;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        configField();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the view is not held past onDestroyView; the null checks in configField and
        // onActivityResult rely on this.
        binding = null;
        crudView = null;
    }

    protected void setValueSelected(T value) {
        currentValueSelected = value;
    }

    protected T getValueSelected() {
        return currentValueSelected;
    }

    /**
     * Sets the title and the required state of the view.
     * Extra fields are not declared in the string resources, so their description is used as it is.
     */
    protected void configField() {
        if (crudView != null) {
            String title = mFieldEntry.isExtraField() ? mFieldEntry.getDescription() : StringsManager.getString(getContext(), mFieldEntry.getDescription());
            crudView.setTitle(title);
            crudView.setRequired(mFieldEntry.isMandatory());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (crudView != null) {
            // resultCode is not passed on; the view receives the request code, an empty string and
            // the data.
            crudView.onActivityResult(requestCode, "", data);
        }
    }

    protected void setFieldEntry(FieldEntry fieldEntry) {
        mFieldEntry = fieldEntry;
    }

    protected FieldEntry getFieldEntry() {
        return mFieldEntry;
    }
}
