/*
 * Fetches the workflows for the current user type, when WorkflowManager reports workflows enabled,
 * and stores them through Settings.setWorkflows rather than a cursor cache. With a body, the list
 * is copied, turned into a ListResult and saved; without one, an empty ListResult comes back and
 * nothing is saved, so previously stored workflows stay in place. The mock path parses a raw JSON
 * resource the same way.
 */
package com.veldatia.forcemanager.client.rest;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.WorkflowManager;
import com.veldatia.forcemanager.model.workflow.models.WorkflowEntity;

import io.reactivex.rxjava3.core.Observable;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Response;

public class RestGetWorkflows extends BaseRestListCampaigns<List<WorkflowEntity>> {

    public RestGetWorkflows(EntityBreadCrumb breadcrumb) {
        super(breadcrumb);
    }

    @Override
    protected boolean hasPermission(Context context) {
        return WorkflowManager.isWorkflowEnabled(context);
    }

    @Override
    protected Response<List<WorkflowEntity>> executeRequest(Context context) throws IOException {

        // The user type id from Settings is the only value sent besides the token.
        return getFmApi().getWorkflows(getToken(context), Settings.getIdTipoUsuario(context)).execute();
    }

    @Override
    public com.veldatia.forcemanager.client.specifics.ListResult executeTask(Context context) {

        if (response != null && response.body() != null) {

            List<WorkflowEntity> data = (List) Observable.fromIterable(response.body())
                    .toList()
                    .blockingGet();

            com.veldatia.forcemanager.client.specifics.ListResult list = getResult(data);
            saveItems(context, data);
            return list;
        } else {
            // A fresh ListResult stands for no data; saveItems is skipped so the stored workflows
            // are not overwritten.
            return new com.veldatia.forcemanager.client.specifics.ListResult();
        }
    }

    @Override
    public com.veldatia.forcemanager.client.specifics.ListResult executeMock(Context context) {
        List<WorkflowEntity> data = (List) parseDataMock(context);

        com.veldatia.forcemanager.client.specifics.ListResult list = getResult(data);
        saveItems(context, data);

        return list;
    }

    @Override
    protected Type getListType() {
        return new TypeToken<List<WorkflowEntity>>() {
        }.getType();
    }

    @Override
    protected void saveItems(Context context, List listItems) {
        // super.saveItems is not called, so the base save path is bypassed and only Settings holds
        // the workflows.
        Settings.setWorkflows(context, listItems);
    }

    @Override
    protected int getMockJsonFile() {
        return R.raw.mock_workflow;
    }

    @Override
    public boolean isMockAble() {
        return false;
    }
}
