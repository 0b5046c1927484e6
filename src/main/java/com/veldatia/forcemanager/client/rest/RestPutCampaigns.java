/*
 * Sends the question answers given at construction to putAnswers and returns the raw OkHttp
 * ResponseBody without parsing it.
 */
package com.veldatia.forcemanager.client.rest;

import android.content.Context;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.model.campaigns.CampaignQuestionAnswer;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

public class RestPutCampaigns extends BaseRestCampaigns<okhttp3.ResponseBody, okhttp3.ResponseBody> {

    private final List<CampaignQuestionAnswer> list;

    @Override
    protected Response<okhttp3.ResponseBody> executeRequest(Context context) throws IOException {
        return getFmApi().putAnswers(getToken(context), list).execute();
    }

    public RestPutCampaigns(EntityBreadCrumb breadcrumb, List<CampaignQuestionAnswer> list) {
        super(breadcrumb);
        this.list = list;
    }

    @Override
    public okhttp3.ResponseBody executeTask(Context context) {
        // Retrofit gives a null body for unsuccessful responses; a non-null ResponseBody is handed
        // to the caller, who has to close it.
        return response.body();
    }
}
