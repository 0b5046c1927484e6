/*
 * Fetches one campaign by the inherited entId, then wraps it into a one-element list so the shared
 * list helpers getResult and saveItems can build the result and store it. executeMock follows the
 * same path with a campaign parsed from a bundled raw JSON resource, and isMockAble returns false.
 */
package com.veldatia.forcemanager.client.rest;

import android.content.Context;

import com.google.gson.Gson;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.campaigns.Campaign;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class RestGetCampaign extends BaseRestSingle<Campaign> {
    @Override
    protected Response<Campaign> executeRequest(Context context) throws IOException {
        return getFmApi().getCampaign(getToken(context), entId).execute();
    }

    public RestGetCampaign(EntityBreadCrumb breadcrumb) {
        super(breadcrumb);
    }

    @Override
    public com.veldatia.forcemanager.client.specifics.ListResult executeTask(Context context) {
        List<Campaign> result = new ArrayList<>();
        // response.body() is wrapped in a list because getResult and saveItems take lists; a null
        // body ends up as a single null element in that list.
        result.add((Campaign) response.body());

        com.veldatia.forcemanager.client.specifics.ListResult listResult = getResult(result);
        saveItems(context, result);
        return listResult;
    }

    @Override
    public com.veldatia.forcemanager.client.specifics.ListResult executeMock(Context context) {
        List<IModel> list = new ArrayList<>();
        list.add(parseDataMock(context));

        com.veldatia.forcemanager.client.specifics.ListResult listResult = getResult(list);
        saveItems(context, list);
        return listResult;
    }

    @Override
    IModel parseDataMock(Context context) {
        String json = UtilsFunctions.getJsonFromResource(context, getMockJsonFile());
        // Gson maps the resource text onto Campaign; a plain Class literal is enough here because
        // the target type is not generic.
        return new Gson().fromJson(json, Campaign.class);
    }

    @Override
    protected int getMockJsonFile() {
        return R.raw.campaign_mock;
    }

    @Override
    public boolean isMockAble() {
        return false;
    }
}
