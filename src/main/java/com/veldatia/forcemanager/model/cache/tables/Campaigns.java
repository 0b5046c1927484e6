/*
 * Defines the local cache table for campaigns: its filter columns and the way breadcrumb values
 * become conditions on a Selection. Each filter reads a string key, skips it when the value is
 * null or empty, and otherwise adds one condition; lists are always sorted by status_id.
 */
package com.veldatia.forcemanager.model.cache.tables;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.model.cache.Selection;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.util.ArrayList;
import java.util.Arrays;

public class Campaigns extends Entity {

    private static Campaigns mInstance;

    public Campaigns() {

    }

    public static Campaigns getInstance() {
        if (mInstance == null) {
            mInstance = new Campaigns();
        }
        return mInstance;
    }

    @Override
    public String getName() {
        return "Campaigns";
    }

    @Override
    public String getFilterColumns() {

        String sql = ", " + Columns.id_accounts + " TEXT"
                + ", " + Columns.status_id + " INTEGER"
                + ", " + Columns.completed + " INTEGER"
                + ", " + Columns.id_accounts_completed + " INTEGER"
                + ", " + Columns.active + " INTEGER";

        return sql;
    }

    @Override
    public String getSortColumns() {

        // No extra sort columns are added for this table.
        String sql = "";

        return sql;
    }

    @Override
    public String[] getColumns() {
        String[] columns = Columns.all;

        return columns;
    }

    @Override
    public String getDefaultSortOrder() {
        return "10";
    }

    /**
     * IdCampaign may hold one id or several joined by commas; for example "4,7" becomes a serverId
     * match on "4" or "7". Nothing is trimmed, so spaces stay part of each id.
     */
    @Override
    protected Selection addSelection(EntityBreadCrumb data, Selection selection) {
        String campaignId = data.getString("IdCampaign");
        ArrayList<Object> listSplit = new ArrayList<>();
        if (!TextUtils.isEmpty(campaignId)) {
            if (campaignId.contains(",")) {
                listSplit.addAll(Arrays.asList(campaignId.split(",")));
            } else {
                listSplit.add(campaignId);
            }
            selection.addORMultipleString("serverId", listSplit);

        }

        // The value under key 1 is matched inside the comma-separated id_accounts text with the
        // separator-aware like match.
        String accountId = data.getString(1);
        if (!TextUtils.isEmpty(accountId)) {
            selection.addInLikeWithSeparator(Columns.id_accounts, accountId, ",");
        }

        String status_id = data.getString(Columns.status_id);
        if (!TextUtils.isEmpty(status_id)) {
            // status_id may list several values separated by commas; they are parsed with
            // getIntArrayValue and OR-ed together.
            selection.addORMultipleString(Columns.status_id, Arrays.asList(UtilsFunctions.getIntArrayValue(status_id, ",")));
        }

        String active = data.getString(Columns.active);
        if (!TextUtils.isEmpty(active)) {
            selection.addEqual(Columns.active, active);
        }

        return selection;
    }

    /**
     * Ignores both the context and the breadcrumb and always sorts by status_id.
     */
    @Override
    public String getSortOrder(Context context, EntityBreadCrumb data) {
        return Columns.status_id;
    }

    /**
     * Left empty, so no ids in this table are remapped.
     */
    @Override
    public void replaceFakeId(Context context) {

    }

    @Override
    public int getEntityType() {
        return 43;
    }

    public interface Columns {

        String id_accounts = "id_accounts";
        String status_id = "status_id";
        String completed = "completed";
        String id_accounts_completed = "id_accounts_completed";
        String active = "active";

        String[] all = {
                id_accounts,
                status_id,
                completed,
                active,
                id_accounts_completed
        };
    }
}
