/*
 * Callback through which a view receives a campaign together with the list of its question
 * answers.
 */
package com.veldatia.forcemanager.ui.interfaces;

import com.veldatia.forcemanager.model.campaigns.Campaign;
import com.veldatia.forcemanager.model.campaigns.CampaignQuestionAnswer;

import java.util.ArrayList;

public interface CampaignListDetailWidgetView {
    void onCampaignQuestionAnswer(Campaign campaign, ArrayList<CampaignQuestionAnswer> campaignQuestionAnswers);
}
