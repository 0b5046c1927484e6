/*
 * Requests the campaign list, filtered either by the account case or by a name search and status
 * ids, then copies the response body into a new list, builds the ListResult and stores the items.
 * Storing first deletes every cached campaign through CampaignsCursorHelper, so the cache holds
 * only the latest fetch. The mock path reads a raw JSON resource and relies on getListType for the
 * generic element type.
 */
package com.veldatia.forcemanager.client.rest;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.cache.cursor.CampaignsCursorHelper;
import com.veldatia.forcemanager.model.campaigns.Campaign;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.rest.APIUtils;

import io.reactivex.rxjava3.core.Observable;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

public class RestGetCampaigns extends BaseRestListCampaigns<List<Campaign>> {

    @Override
    protected Response<List<Campaign>> executeRequest(Context context) throws IOException {
        HashMap<String, String> fields = new HashMap<>();
        List<Integer> status = new ArrayList<>();

        // When filter has a non-empty accountId, no search or status filter is sent: fields stays
        // empty and status stays an empty list.
        if (!isAccountCase()){
            String searchValue = filter.getString("search");
            status = parseFilter(filter.getString("status_id"));
            APIUtils.addParams(fields, searchValue, "MatchingName");
        }
        return getFmApi().getCampaigns(getToken(context), fields, status).execute();
    }

    private boolean isAccountCase() {
        return !TextUtils.isEmpty(filter.getString("accountId"));
    }

    private List<Integer> parseFilter(String sts) {
        List<Integer> status = new ArrayList<>();

        // Null or empty input gives an empty mutable list; otherwise the values split on commas
        // come back as a fixed-size list from Arrays.asList, so nothing can be added to it later.
        if (TextUtils.isEmpty(sts))
            return status;
        else
            return Arrays.asList(UtilsFunctions.getIntArrayValue(sts, ","));
    }

    public RestGetCampaigns(EntityBreadCrumb breadcrumb) {
        super(breadcrumb);
    }

    @Override
    public com.veldatia.forcemanager.client.specifics.ListResult executeTask(Context context) {
        // Copies the body into a new list; Observable.fromIterable requires a non-null iterable,
        // so a null body throws NullPointerException here.
        List<Campaign> data = (List) Observable.fromIterable(response.body())
                .toList()
                .blockingGet();

        com.veldatia.forcemanager.client.specifics.ListResult list = getResult(data);
        saveItems(context, data);
        return list;
    }

    @Override
    public com.veldatia.forcemanager.client.specifics.ListResult executeMock(Context context) {
        List<Campaign> data = (List) parseDataMock(context);

        com.veldatia.forcemanager.client.specifics.ListResult list = getResult(data);
        saveItems(context, data);

        return list;
    }

    @Override
    protected Type getListType() {
        return new TypeToken<List<Campaign>>() {
        }.getType();
    }

    @Override
    protected void saveItems(Context context, List listItems) {
        // Clearing the cache before the base save means campaigns missing from this response are
        // dropped rather than kept.
        CampaignsCursorHelper.deleteAllCampaigns(context);
        super.saveItems(context, listItems);
    }

    @Override
    protected int getMockJsonFile() {
        return R.raw.campaigns_mock;
    }

    @Override
    public boolean isMockAble() {
        return false;
    }
}
