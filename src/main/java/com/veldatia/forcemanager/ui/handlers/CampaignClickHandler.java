/*
 * Routes a click on a list of campaigns: one campaign opens its detail screen with the stored tab,
 * several open the campaign list section through the dashboard, and a null or empty list does
 * nothing. Subclasses change only how several campaigns are shown, by overriding openCampaigns.
 */
package com.veldatia.forcemanager.ui.handlers;

import android.content.Context;

import com.veldatia.forcemanager.model.campaigns.Campaign;
import com.veldatia.forcemanager.ui.activity.CampaignDetailActivity;
import com.veldatia.forcemanager.ui.activity.MainDashBoardActivity;
import com.veldatia.forcemanager2.ui.adapter.tabs.CampaignsAdapterTabs;

import java.util.List;

public class CampaignClickHandler {

    private final Context context;
    private final CampaignsAdapterTabs.TAB tab;

    public CampaignClickHandler(Context context, CampaignsAdapterTabs.TAB tab) {
        this.context = context;
        this.tab = tab;
    }

    /**
     * The context passed here, not the field, starts the detail screen; the field is used only by
     * openCampaigns, which switches fragments only when it is a MainDashBoardActivity.
     */
    public void onClick(Context context,List<Campaign> campaigns) {
        if (campaigns != null && !campaigns.isEmpty()){
            if (campaigns.size() == 1) {
                openCampaign(context, campaigns);
            } else {
                openCampaigns();
            }
        }
    }

    protected void openCampaigns() {
        if (this.context instanceof MainDashBoardActivity) {
            final MainDashBoardActivity mainDashBoardActivity = (MainDashBoardActivity) context;
            mainDashBoardActivity.setFragmentSelected(43);
        }
    }

    private void openCampaign(Context context, List<Campaign> campaigns) {
        CampaignDetailActivity.start(context, campaigns.get(0).getId(), campaigns.get(0).getSqlId(), tab);
    }
}
