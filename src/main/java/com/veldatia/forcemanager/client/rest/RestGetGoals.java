/*
 * Downloads the goals for the current user, stamps each goal with its position in the server
 * response, then replaces the cached goals and builds the ListResult. The request is only allowed
 * when config.goals.avoidRequestGoals is false, and the mock path feeds parsed raw JSON through
 * the same save-then-result order.
 */
package com.veldatia.forcemanager.client.rest;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.model.cache.cursor.GoalCursorHelper;
import com.veldatia.forcemanager.model.goals.Goal;

import io.reactivex.rxjava3.core.Observable;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class RestGetGoals extends BaseRestListCampaigns<List<Goal>> {

    public RestGetGoals(EntityBreadCrumb breadcrumb) {
        super(breadcrumb);
    }

    @Override
    protected boolean hasPermission(Context context) {
        return !Settings.getParameterBoolean(context, "config.goals.avoidRequestGoals");
    }

    @Override
    protected Response<List<Goal>> executeRequest(Context context) throws IOException {
        // Concatenating with an empty string turns the numeric user id into the String that
        // getGoals receives.
        String userId = "" + Settings.getUserId(context);

        return getFmApi().getGoals(getToken(context), userId).execute();
    }

    @Override
    public com.veldatia.forcemanager.client.specifics.ListResult executeTask(Context context) {
        List<Goal> items = new ArrayList<>();

        if (response != null && response.body() != null) {
            items = (List) Observable.fromIterable(response.body())
                    .map(goal -> {
                        // indexOf searches the whole body by equals, so for [A, B, C] the orders
                        // are 0, 1, 2, but two equal goals both get the index of the first one.
                        goal.setServerOrder(response.body().indexOf(goal));
                        return goal;
                    })
                    .toList()
                    .blockingGet();
        }

        // saveItems runs even when the list is empty, so a missing body still clears every cached
        // goal.
        saveItems(context, items);
        return getResult(items);
    }

    @Override
    public com.veldatia.forcemanager.client.specifics.ListResult executeMock(Context context) {
        List<Goal> data = (List) parseDataMock(context);

        saveItems(context, data);
        return getResult(data);
    }

    @Override
    protected Type getListType() {
        return new TypeToken<List<Goal>>() {
        }.getType();
    }

    @Override
    protected void saveItems(Context context, List list) {
        GoalCursorHelper.deleteAllGoals(context);
        super.saveItems(context, list);
    }

    @Override
    protected int getMockJsonFile() {
        return R.raw.mock_get_goals;
    }

    @Override
    public boolean isMockAble() {
        return false;
    }
}
