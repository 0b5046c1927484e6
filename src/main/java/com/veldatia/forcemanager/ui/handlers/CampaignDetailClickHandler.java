/*
 * For several campaigns, publishes a tab-selection event on the bus subject instead of switching
 * the dashboard fragment; a single campaign still opens its detail screen.
 */
package com.veldatia.forcemanager.ui.handlers;

import android.content.Context;

import com.veldatia.forcemanager.ui.RxBus;
import com.veldatia.forcemanager.ui.crud.components_widget.SelectTabEvent;
import com.veldatia.forcemanager2.ui.adapter.tabs.CampaignsAdapterTabs;

public class CampaignDetailClickHandler extends CampaignClickHandler {

    public CampaignDetailClickHandler(Context context, CampaignsAdapterTabs.TAB tab) {
        super(context, tab);
    }

    @Override
    protected void openCampaigns() {
        RxBus.publish("SELECT_TAB_BUS_SUBJECT", new SelectTabEvent(43));
    }

}
