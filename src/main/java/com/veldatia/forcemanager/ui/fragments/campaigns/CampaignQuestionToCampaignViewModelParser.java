/*
 * Turns a list of CampaignQuestionAnswer records into campaign view models. parseData folds every
 * answer into a single Campaign, each answer becoming one CampaignQuestion with its own
 * Properties, and wraps that Campaign in one CampaignViewModel. getIds separately joins the
 * distinct campaign ids of the answers.
 */
package com.veldatia.forcemanager.ui.fragments.campaigns;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.model.campaigns.Campaign;
import com.veldatia.forcemanager.model.campaigns.CampaignQuestion;
import com.veldatia.forcemanager.model.campaigns.CampaignQuestionAnswer;
import com.veldatia.forcemanager.model.campaigns.Properties;
import com.veldatia.forcemanager2.ui.model.CampaignViewModel;

import java.util.ArrayList;
import java.util.List;

public class CampaignQuestionToCampaignViewModelParser {

    /**
     * The returned list always holds exactly one view model, even for empty data; in that case the
     * campaign has no questions and no id set here. Its title is domainURL.
     */
    public static List<CampaignViewModel> parseData(ArrayList<CampaignQuestionAnswer> data, Context context, String domainURL) {
        List<CampaignViewModel> viewModels = new ArrayList<>();
        Campaign campaign = new Campaign();
        campaign.setStatusId(0);
        campaign.setStatusDescription("");
        campaign.setTitle(domainURL);
        campaign.setCampaignQuestions(new ArrayList<>());
        for (CampaignQuestionAnswer answer : data) {
            // Each answer appends a question and overwrites the campaign id, so the last answer's
            // id wins. For example, answers from campaigns 5, 5 and 7 give id 7.
            campaign = parseModel(answer, campaign);
        }
        viewModels.add((CampaignViewModel) CampaignViewModel.getViewModel(context, campaign));
        return viewModels;
    }

    private static Campaign parseModel(CampaignQuestionAnswer campaignQuestionAnswer, Campaign campaign) {
        campaign.getCampaignQuestions().add(getCampaignQuestion(campaignQuestionAnswer, campaign));
        campaign.setId(campaignQuestionAnswer.getCampaignId().intValue());
        return campaign;
    }

    private static CampaignQuestion getCampaignQuestion(CampaignQuestionAnswer campaignQuestionAnswer, Campaign campaign) {
        CampaignQuestion campaignQuestion = new CampaignQuestion();
        // Answers are joined with commas, so ["a", "b"] becomes "a,b".
        campaignQuestion.setAnswers(TextUtils.join(",", campaignQuestionAnswer.getAnswers()));
        campaignQuestion.setProperties(getProperty(campaignQuestionAnswer, campaign));
        campaignQuestion.setQuestionId(campaignQuestionAnswer.getQuestionId());
        campaignQuestion.setText(campaignQuestionAnswer.getQuestion());
        return campaignQuestion;
    }

    private static Properties getProperty(CampaignQuestionAnswer campaignQuestionAnswer, Campaign campaign) {
        Properties properties = new Properties();
        properties.setItems(campaignQuestionAnswer.getItems());
        properties.setMandatory(campaignQuestionAnswer.getMandatory());
        // Every question gets order 1.
        properties.setOrder(1);
        properties.setLinkedEntity(campaignQuestionAnswer.getLinkedEntity());
        properties.setLinkedEntityField(campaignQuestionAnswer.getLinkedEntityField());
        properties.setCustom(campaignQuestionAnswer.getCustom());
        properties.setType(campaignQuestionAnswer.getQuestionType());
        properties.setValueListName(campaignQuestionAnswer.getValueListName());
        return properties;
    }

    public static String getIds(ArrayList<CampaignQuestionAnswer> campaignQuestionAnswers) {
        List<String> ids = new ArrayList<>();
        for (CampaignQuestionAnswer campaignQuestionAnswer : campaignQuestionAnswers) {
            // Keeps the first occurrence of each id, in order. Ids 5, 7, 5 give "5,7", and an
            // empty list gives an empty string.
            if (!ids.contains(String.valueOf(campaignQuestionAnswer.getCampaignId()))) ids.add(String.valueOf(campaignQuestionAnswer.getCampaignId()));
        }
        return TextUtils.join(",", ids);
    }
}
