/*
 * Requests availability dates for the users in a UserAvailabilityDatesBody and returns them as a
 * plain List, with an empty list when there is no response or body. The request is gated by the
 * enableCheckAvailabilityInvitees setting, and the body has to be set through setRequestBody
 * beforehand. Results are never stored, since saveItems does nothing.
 */
package com.veldatia.forcemanager.client.rest;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.model.users.UsersDatesAvailabilityEntity;
import com.veldatia.forcemanager2.rest.request.UserAvailabilityDatesBody;

import io.reactivex.rxjava3.core.Observable;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class RestGetUsersAvailableDates extends BaseRestListGeneric<List<UsersDatesAvailabilityEntity>> {
    /**
     * Sent with every request alongside a fixed 0, so this class never asks for a later page of
     * results.
     */
    private static final int PAGE_SIZE = 50;
    private UserAvailabilityDatesBody requestBody;

    @Override
    protected boolean hasPermission(Context context) {
        // Unlike RestGetGoals, here a true setting enables the request instead of blocking it.
        return Settings.getParameterBoolean(context, "enableCheckAvailabilityInvitees");
    }

    @Override
    protected Response<List<UsersDatesAvailabilityEntity>> executeRequest(Context context) throws IOException {
        return getFmApi().getUserAvailabilityDates(getToken(context), requestBody, 0, PAGE_SIZE).execute();
    }

    public RestGetUsersAvailableDates(EntityBreadCrumb breadcrumb) {
        super(breadcrumb);
    }

    @Override
    public List<UsersDatesAvailabilityEntity> executeTask(Context context) {
        // The default empty list keeps the return non-null when the call failed or returned no
        // body.
        List<UsersDatesAvailabilityEntity> data = new ArrayList<>();

        if (response != null && response.body() != null) {
            data = (List) Observable.fromIterable(response.body())
                    .toList()
                    .blockingGet();
        }

        return data;
    }

    @Override
    public List<UsersDatesAvailabilityEntity> executeMock(Context context) {
        List<UsersDatesAvailabilityEntity> data = (List) parseDataMock(context);

        return data;
    }

    @Override
    protected Type getListType() {
        return new TypeToken<List<UsersDatesAvailabilityEntity>>() {}.getType();
    }

    @Override
    protected void saveItems(Context context, List list) {
    }

    @Override
    protected int getMockJsonFile() {
        return R.raw.mock_user_dates_availability;
    }

    @Override
    public boolean isMockAble() {
        return false;
    }

    public void setRequestBody(UserAvailabilityDatesBody requestBody) {
        this.requestBody = requestBody;
    }
}
