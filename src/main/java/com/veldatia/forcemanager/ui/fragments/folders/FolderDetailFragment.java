/*
 * Shows an Expediente in an OpportunityDetailWidget, which serves as the fragment's whole view.
 * The model arrives in one of two ways: newInstance keeps it in a field until onCreateView builds
 * the widget, or setModel stores it later and pushes it into the widget if the widget already
 * exists.
 */
package com.veldatia.forcemanager.ui.fragments.folders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.model.Expediente;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.fragments.activity.IBaseDetailFragment;
import com.veldatia.forcemanager.ui.widget.OpportunityDetailWidget;

public class FolderDetailFragment extends Fragment implements IBaseDetailFragment {

    private Expediente opportunity;
    private OpportunityDetailWidget opportunityDetailWidget;

    /**
     * Holds the model only in a field, not in arguments, so a recreated instance starts with it
     * null.
     */
    private FolderDetailFragment(Expediente opportunity) {
        super();
        this.opportunity = opportunity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        opportunityDetailWidget = new OpportunityDetailWidget(getActivity());
        // A null model leaves the widget empty until setModel supplies one.
        if (opportunity != null) {
            opportunityDetailWidget.setData(opportunity);
        }
        return opportunityDetailWidget;
    }

    public static Fragment newInstance(Expediente opportunity) {
        return new FolderDetailFragment(opportunity);
    }

    /**
     * Public no-argument constructor that the framework uses when it recreates the fragment.
     */
    public FolderDetailFragment() {
        super();
    }

    @Override
    public void setModel(IModel detailModel) {
        // The cast requires an Expediente; any other IModel throws ClassCastException.
        opportunity = (Expediente) detailModel;
        if (opportunityDetailWidget != null) {
            opportunityDetailWidget.setData((Expediente) detailModel);
        }
    }
}
