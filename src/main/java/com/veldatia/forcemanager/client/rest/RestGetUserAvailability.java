/*
 * Posts a UserAvailabilityDatesBody to the user availability endpoint and returns the entities as
 * a plain List rather than a ListResult. The caller must set the body through setRequestBody
 * before the request runs, since executeRequest sends whatever the field holds. Nothing is cached:
 * saveItems is empty, and the mock path only parses the raw JSON resource.
 */
package com.veldatia.forcemanager.client.rest;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.users.UserAvailabilityEntity;
import com.veldatia.forcemanager2.rest.request.UserAvailabilityDatesBody;

import io.reactivex.rxjava3.core.Observable;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class RestGetUserAvailability extends BaseRestListGeneric<List<UserAvailabilityEntity>> {
    // region: VARIABLES

    private UserAvailabilityDatesBody requestBody;

    // endregion: VARIABLES
    // region: CONSTRUCT

    public RestGetUserAvailability(EntityBreadCrumb breadcrumb) {
        super(breadcrumb);
    }

    // endregion: CONSTRUCT
    // region: ABSTRACT METHODS

    @Override
    protected Response<List<UserAvailabilityEntity>> executeRequest(Context context) throws IOException {
        return getFmApi().getUserAvailability(getToken(context), requestBody).execute();
    }

    @Override
    public List<UserAvailabilityEntity> executeTask(Context context) {
        // Starts as an empty list so a missing response or body returns an empty list instead of
        // null.
        List<UserAvailabilityEntity> data = new ArrayList<>();

        if (response != null && response.body() != null) {
            data = (List) Observable.fromIterable(response.body())
                    .toList()
                    .blockingGet();
        }

        return data;
    }

    @Override
    public List<UserAvailabilityEntity> executeMock(Context context) {
        List<UserAvailabilityEntity> data = (List) parseDataMock(context);

        return data;
    }

    @Override
    protected Type getListType() {
        return new TypeToken<List<UserAvailabilityEntity>>() {}.getType();
    }

    /**
     * Overrides the base save with a no-op, so any call to saveItems stores nothing for this
     * request.
     */
    @Override
    protected void saveItems(Context context, List list) {

    }

    @Override
    protected int getMockJsonFile() {
        return R.raw.mock_user_availability;
    }

    @Override
    public boolean isMockAble() {
        return false;
    }

    // endregion: ABSTRACT METHODS
    // region: SETTERS

    public void setRequestBody(UserAvailabilityDatesBody requestBody) {
        // Replaces the body used by the next executeRequest; a null value is passed on unchanged.
        this.requestBody = requestBody;
    }

    // endregion: SETTERS
}
