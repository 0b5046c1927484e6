/*
 * Fetches the saved answers to campaign questions for the activityId and accountId held in filter
 * and returns them as a ListResult. Unlike the other campaign requests here, neither the live nor
 * the mock path calls saveItems, so the answers are not written to any local cache.
 */
package com.veldatia.forcemanager.client.rest;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.campaigns.CampaignQuestionAnswer;

import io.reactivex.rxjava3.core.Observable;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Response;

public class RestGetQuestionAnswers extends BaseRestListCampaigns<List<CampaignQuestionAnswer>> {

    @Override
    protected Response<List<CampaignQuestionAnswer>> executeRequest(Context context) throws IOException {
        return getFmApi().getAnswers(getToken(context),
                filter.getInt("activityId"), filter.getInt("accountId")).execute();
    }

    public RestGetQuestionAnswers(EntityBreadCrumb breadcrumb) {
        super(breadcrumb);
    }

    @Override
    public com.veldatia.forcemanager.client.specifics.ListResult executeTask(Context context) {
        // fromIterable rejects a null body with NullPointerException, so this path expects a
        // response that carries a body.
        List<CampaignQuestionAnswer> data = (List) Observable.fromIterable(response.body())
                .toList()
                .blockingGet();

        com.veldatia.forcemanager.client.specifics.ListResult list = getResult(data);
        return list;
    }

    @Override
    public com.veldatia.forcemanager.client.specifics.ListResult executeMock(Context context) {
        List<CampaignQuestionAnswer> data = (List) parseDataMock(context);

        com.veldatia.forcemanager.client.specifics.ListResult list = getResult(data);
        return list;
    }

    @Override
    protected Type getListType() {
        // The anonymous TypeToken subclass keeps the full List<CampaignQuestionAnswer> type, which
        // a plain class literal would lose to erasure.
        return new TypeToken<List<CampaignQuestionAnswer>>() {
        }.getType();
    }

    @Override
    protected int getMockJsonFile() {
        return R.raw.campaigns_answers_questions_mock;
    }

    @Override
    public boolean isMockAble() {
        return false;
    }
}
