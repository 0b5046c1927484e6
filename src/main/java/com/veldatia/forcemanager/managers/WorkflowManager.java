/*
 * Decides when workflow definitions should be fetched from the server, stores them in Settings,
 * and uses the stored map to narrow a field's value-list options to the transitions allowed from
 * its current value. A fetch happens only when either workflow parameter is on and the
 * elapsed-time check against Settings.MIN_SYNC_HOURS passes. Once the fetch completes, the
 * "tblTiposUsuario" value list is requested again. filter looks up relations through
 * getWorkflowRelations and tags each kept option with the relation's first action.
 */
package com.veldatia.forcemanager.managers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.rest.RestGetWorkflows;
import com.veldatia.forcemanager.client.specifics.ListResult;
import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.model.ValuesListManager;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.workflow.maps.EntityWorkflowMap;
import com.veldatia.forcemanager.model.workflow.models.WorkflowEntity;
import com.veldatia.forcemanager.model.workflow.models.WorkflowRelation;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class WorkflowManager {

    public static final String TAG = "WorkflowManager";

    private WorkflowManager() {

    }

    /**
     * Errors thrown while starting the request are caught and logged below; errors reported by the
     * stream arrive in onError and are also only logged.
     */
    public static void getWorkflowsIfNeeded(final Context mContext) {

        if (needToAskForWorkflows(mContext)) {

            RestGetWorkflows service = new RestGetWorkflows(new EntityBreadCrumb());

            try {
                service.executeAsync(mContext, new Observer<ListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ListResult listResult) {
                        // Every item is cast to WorkflowEntity, so the result list must hold only
                        // that type.
                        List<IModel> models = listResult.getItems();
                        List<WorkflowEntity> entities = new ArrayList<>();

                        for (IModel iModel: models) {
                            entities.add((WorkflowEntity) iModel);
                        }

                        Log.d(TAG, "received " + entities.size() + " workflows");

                        Settings.setWorkflows(mContext, entities);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "error" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "workflow completed, refreshing valuelist tblTiposUsuario");

                        // Runs only when the stream completes without error.
                        ValuesListManager.getValueList(mContext, "tblTiposUsuario", true, (refreshed, valueList) -> {
                            Log.d(TAG, "valuelist tblTiposUsuario refreshed: " + String.valueOf(refreshed));
                        });
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "error catched: " + e.getMessage());
            }
        }
    }

    /**
     * Return values: an empty list for a null list; the list unchanged when workflows are not
     * filterable, serverId or fieldname is null, or no relations were found; null when relations
     * exist but are empty; otherwise the current value plus every option named by a relation.
     * Example: options 1, 2, 3, current 1 and one relation for value 2 give [1, 2], and option 2
     * gets that relation's first action.
     */
    public static List<ValueList> filter(final Context context, List<ValueList> list, String entityId, String serverId, String fieldname, String fieldType, int currentValue) {

        if (list == null ) return new ArrayList<>();

        if (isFilterable(context) && serverId != null && fieldname != null) {

            List<WorkflowRelation> relations = getWorkflowRelations(context, entityId, serverId, fieldname, fieldType, currentValue);

            if (relations == null) return list;
            if (relations.isEmpty()) return null;

            List<ValueList> filtered = new ArrayList<>();
            for (ValueList vl : list) {

                // The current value is kept even if no relation targets it; the guard below stops
                // it from being added twice when one does.
                if (vl.getId() == currentValue) {
                    filtered.add(vl);
                }

                DebugLog.i(TAG, "filtering valueList for serverId: " + serverId + ", currentValue: " + currentValue);

                for (WorkflowRelation relation : relations) {
                    if (relation.getValue() == vl.getId()) {
                        // This changes the caller's ValueList object itself, not a copy, and uses
                        // the first relation matching the id.
                        vl.setmWorkflowAction(relation.getFirstAction());

                        DebugLog.i(TAG, "adding filtered valueList, id: " + vl.getId() + ", name: " + vl.getDescription());

                        if (vl.getId() != currentValue) filtered.add(vl);
                        break;
                    }
                }
            }

            DebugLog.i(TAG, "total valueList filtered: " + filtered.size());
            return filtered;
        }

        return list;
    }

    private static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * Returns null when no map is stored or any of the four strings is empty; entityId is parsed
     * to an int and turned into an entity name, serverId is lowercased, and currentValue is passed
     * as a string.
     */
    private static List<WorkflowRelation> getWorkflowRelations(Context context, String entityId, String serverId, String fieldname, String fieldType, int currentValue) {
        EntityWorkflowMap map = Settings.getWorkflow(context);

        if (map != null && !isEmpty(entityId) && !isEmpty(serverId) && !isEmpty(fieldname) && !isEmpty(fieldType)) {
            String s = ForceManagerEntityManager.getNameFromEntityId(FormatsUtils.parseInt(entityId));

            return map.getWorkflowRelations(s, serverId.toLowerCase(),
                    fieldname, fieldType, String.valueOf(currentValue));
        }

        return null;
    }

    /**
     * An empty relation list still counts as enabled; only null means workflow does not apply to
     * the field.
     */
    public static boolean isWorkflowEnabledForThisField(Context context, String entityId, String serverId, String fieldname, String fieldType, int currentValue) {
        return getWorkflowRelations(context, entityId, serverId, fieldname, fieldType, currentValue) != null;
    }

    private static boolean isFilterable(Context context) {
        return isWorkflowEnabled(context) && Settings.getWorkflow(context) != null;
    }

    public static boolean isWorkflowEnabled(Context context) {
        return Settings.getParameterBoolean(context, "workflowsAccounts")
            || Settings.getParameterBoolean(context, "workflowsOpportunities");
    }

    /**
     * The elapsed-time test itself is delegated to UtilsFunctions.checkTimeSinceLastSync using the
     * stored last workflow sync time.
     */
    public static boolean needToAskForWorkflows(Context context) {

        if (!isWorkflowEnabled(context)) return false;

        long lastTimeSync = Settings.getPrefWorkflowLastSync(context);

        return UtilsFunctions.checkTimeSinceLastSync(lastTimeSync, Settings.MIN_SYNC_HOURS);
    }
}
