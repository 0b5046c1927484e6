/*
 * Callbacks for choosing a campaign from a two-dimensional string array, given the selected
 * campaign id and a check-in flag.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

import android.content.Context;

public interface CampaignChooserI {
    void chooseWithCampaigns(String[][] campaigns, int mselectedCampaignId, Boolean checkin);

    void showCampaignChooser(int mselectedCampaignId, String[][] campaigns, Context context, Boolean checkin);
}
