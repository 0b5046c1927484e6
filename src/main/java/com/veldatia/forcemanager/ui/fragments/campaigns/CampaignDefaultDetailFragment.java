/*
 * Fragment that shows one Campaign in a CampaignsDetailWidget, keeping the campaign so it can be
 * set before or after the view exists.
 */
package com.veldatia.forcemanager.ui.fragments.campaigns;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.model.campaigns.Campaign;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.fragments.activity.IBaseDetailFragment;
import com.veldatia.forcemanager.ui.widget.CampaignsDetailWidget;

public class CampaignDefaultDetailFragment extends Fragment implements IBaseDetailFragment {
    private CampaignsDetailWidget detailWidget;
    /**
     * Kept so that a model set before onCreateView is pushed into the widget once that widget is
     * built.
     */
    private Campaign campaign;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No volvemos a recargar los datos si rotta
        this.setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        detailWidget = new CampaignsDetailWidget(getActivity());
        // Applies the campaign stored earlier, for example by newInstance, to the newly built
        // widget.
        setModel(campaign);
        return detailWidget;
    }

    public static Fragment newInstance(Campaign campaign) {
        CampaignDefaultDetailFragment fragment = new CampaignDefaultDetailFragment();
        fragment.setModel(campaign);
        return fragment;
    }

    @Override
    public void setModel(IModel model) {
        // Any IModel that is not a Campaign makes this cast throw. While no widget exists, the
        // value is only stored.
        this.campaign = (Campaign) model;
        if (detailWidget != null) {
            detailWidget.setData(campaign);
        }
    }
}
