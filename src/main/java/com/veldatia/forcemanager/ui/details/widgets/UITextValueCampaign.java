/*
 * A campaign row that hides itself when it has no campaigns and, when tapped, hands its campaign
 * list to a CampaignDetailClickHandler opened on the INFO tab. configViews registers the row as
 * its own click listener and creates the handler, and setCampaigns stores the list and sets
 * visibility. Titles from XML are kept as written, and access depends on a root permission check.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.veldatia.forcemanager.databinding.UiTextValueBinding;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.model.campaigns.Campaign;
import com.veldatia.forcemanager.ui.handlers.CampaignDetailClickHandler;
import com.veldatia.forcemanager2.ui.adapter.tabs.CampaignsAdapterTabs;

import java.util.List;

public class UITextValueCampaign extends UITextValueBase<UiTextValueBinding> implements View.OnClickListener {


    /**
     * Set only through setCampaigns; a click before that passes null to the handler.
     */
    private List<Campaign> campaigns;
    private CampaignDetailClickHandler campaignClickHandler;

    public UITextValueCampaign(Context context) {
        super(context);
    }

    public UITextValueCampaign(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UITextValueCampaign(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void configViews() {
        super.configViews();

        // The whole row, not just the value area, is the click target.
        setOnClickListener(this);
        campaignClickHandler = new CampaignDetailClickHandler(getContext(), CampaignsAdapterTabs.TAB.INFO);
    }

    @Override
    protected UiTextValueBinding createViewBinding(LayoutInflater layoutInflater) {
        return UiTextValueBinding.inflate(layoutInflater, this, true);
    }

    @Override
    public void onClick(View v) {
        // Passes whatever list setCampaigns last stored.
        campaignClickHandler.onClick(getContext(), campaigns);
    }

    public void setCampaigns(List<Campaign> campaigns) {
        this.campaigns = campaigns;
        // A null or empty list hides the row and any non-empty list shows it, regardless of the
        // value text.
        if (campaigns == null || campaigns.isEmpty()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean hasPermission() {
        // Allowed only when PermissionsManager grants root permission 43.
        return PermissionsManager.allowedRoot(getContext(), 43);
    }

    @Override
    protected boolean shouldCapitalize() {
        return false;
    }

}
