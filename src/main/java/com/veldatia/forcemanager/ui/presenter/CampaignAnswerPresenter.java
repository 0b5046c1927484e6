/*
 * Loads the question answers for one activity from a REST endpoint and keeps those that belong to
 * a given campaign. The constructor builds a breadcrumb with the activity id and its account id,
 * which scopes the request. requestCampaignsAnswers runs the request and drives the row's loading
 * animation. It keeps the last emitted list in a field and filters that list by campaign id on
 * completion. Matching answers go to the widget view; when none match, the activity is saved to
 * the entity cache instead.
 */
package com.veldatia.forcemanager.ui.presenter;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.client.rest.RestGetQuestionAnswers;
import com.veldatia.forcemanager.client.specifics.ListResult;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.campaigns.Campaign;
import com.veldatia.forcemanager.model.campaigns.CampaignQuestionAnswer;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.interfaces.CampaignListDetailWidgetView;
import com.veldatia.forcemanager.ui.widget.CampaignItemRow;
import com.veldatia.forcemanager.utils.ToastUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;

public class CampaignAnswerPresenter {

    private final Activities activities;
    private final CampaignListDetailWidgetView view;
    private RestGetQuestionAnswers restGetQuestionAnswers;
    /**
     * Holds the latest list from onNext; matchCampaigns reads it during onComplete, so it depends
     * on onNext having run first.
     */
    private ListResult result;

    public CampaignAnswerPresenter(CampaignListDetailWidgetView view, Activities activities) {
        this.view = view;
        this.activities = activities;
        var breadCrumb = new EntityBreadCrumb();
        breadCrumb.put("activityId", String.valueOf(activities.getId()));
        breadCrumb.put("accountId", String.valueOf(activities.getIdEmpresa()));
        this.restGetQuestionAnswers = new RestGetQuestionAnswers(breadCrumb);
    }

    public void requestCampaignsAnswers(Campaign campaign, CampaignItemRow view) {

        // The row parameter shadows the field view. The animation and the context come from the
        // row, while matched answers go to the widget field.
        restGetQuestionAnswers.executeAsync(view.getContext(), new Observer<>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                view.startLoadingAnimation();
            }

            @Override
            public void onNext(ListResult result) {
                CampaignAnswerPresenter.this.result = result;
            }

            @Override
            public void onError(Throwable exception) {
                view.stopLoadingAnimation();
                // On error the animation stops and a debug toast shows the message; matching never
                // runs.
                ToastUtils.makeTextAndShowLongSafeDebug(view.getContext(), "Answers-->" + exception.getMessage());
            }

            @Override
            public void onComplete() {
                view.stopLoadingAnimation();
                matchCampaigns(campaign, view);
            }
        });
    }

    private void matchCampaigns(Campaign campaign, CampaignItemRow view) {

        ArrayList<CampaignQuestionAnswer> answers = new ArrayList<>();

        // Each item is cast to CampaignQuestionAnswer and kept when its campaign id matches. For
        // example, campaign 7 with answers for campaigns 7, 7 and 9 yields two answers.
        for (IModel iModel : result.getItems()) {

            CampaignQuestionAnswer campaignQuestionAnswer = (CampaignQuestionAnswer) iModel;
            if (campaign.getId() == campaignQuestionAnswer.getCampaignId())
                answers.add(campaignQuestionAnswer);
        }

        if (!answers.isEmpty())
            this.view.onCampaignQuestionAnswer(campaign, answers);
        else {
            // With no answers for this campaign, the widget view is not called and the activity is
            // written to the cache with the flag set to true.
            EntitiesCache.save(view.getContext(), activities, true);
        }
    }

    public Activities getActivities() {
        return activities;
    }
}
