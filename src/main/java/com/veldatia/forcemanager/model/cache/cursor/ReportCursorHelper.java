/*
 * Maps Report models to and from cache rows of entity type 9. readCursor rebuilds a Report from
 * its serialized object, then adds the row id, CRUD status and eight visibility flags on top.
 * setValues adds folder, sign and visibility columns to the base values. exist and canUpdate both
 * look rows up by serverId together with the folder flag, so folders and reports are matched
 * separately, and canUpdate decides whether a fetched copy should replace the cached one.
 */
package com.veldatia.forcemanager.model.cache.cursor;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.veldatia.forcemanager.model.Report;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.Entity;
import com.veldatia.forcemanager.model.interfaces.IModel;

import java.util.ArrayList;

public class ReportCursorHelper extends BaseCursorHelper<Report> {

    @Override
    public String[] getProjection() {
        // Column order is the index contract for readCursor: object is 1, serializationMode is 2
        // and the eight visibility flags run from 4 to 11 in this exact order, so reordering or
        // inserting a column here shifts every read below.
        return new String[]{"_id", "object", "serializationMode", "CRUDStatus", "viewInCompanies", "viewInOpportunities",
                "viewInSFMCompanies", "viewInSFMUsers", "viewInSFMEnvironments", "viewInProducts", "viewInGeneral",
                "viewInSalesOrders"};
    }

    @Override
    public IModel readCursor(Cursor cursor) {
        // Deserializes the stored object using the mode in column 2 and the payload in column 1;
        // when that yields null the row fields are skipped and null is returned.
        Report temp = (Report) getModelSerialize(cursor, 2, 1);
        if (temp != null) {
            try {
                temp.setSqlId(cursor.getLong(0));
                temp.setCRUDStatus(cursor.getInt(3));
                // setValues stores the flags as 1 or 0, so any positive value reads as true.
                temp.setViewInCompanies(cursor.getInt(4) > 0);
                temp.setViewInOpportunities(cursor.getInt(5) > 0);
                temp.setViewInSFMCompanies(cursor.getInt(6) > 0);
                temp.setViewInSFMUsers(cursor.getInt(7) > 0);
                temp.setViewInSFMEnvironments(cursor.getInt(8) > 0);
                temp.setViewInProducts(cursor.getInt(9) > 0);
                temp.setViewInGeneral(cursor.getInt(10) > 0);
                temp.setViewInSalesOrders(cursor.getInt(11) > 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return temp;
    }

    @Override
    public ContentValues setValues(Report model) {
        ContentValues temp = super.setValues(model);
        // Every report gets the constant order date 0, so ordering by this column does not tell
        // reports apart.
        temp.put("orderDate", 0);
        temp.put("folderId", model.getIdNode());

        // isFolder and isSignAvailable are written as the strings "1" and "0", the same text exist
        // and canUpdate bind when matching isFolder.
        temp.put("isFolder", (model.isFolder() > 0) ? "1" : "0");
        temp.put("isSignAvailable", (model.isSignAvailable() > 0) ? "1" : "0");
        // isFolder() returns a number and only positive values count as a folder; zero or a
        // negative value takes this branch and keeps the model's own flags.
        if (model.isFolder() <= 0) {
            temp.put("viewInCompanies", (model.isViewInCompanies()) ? 1 : 0);
            temp.put("viewInGeneral", (model.isViewInGeneral()) ? 1 : 0);
            temp.put("viewInOpportunities", (model.isViewInOpportunities()) ? 1 : 0);
            temp.put("viewInProducts", (model.isViewInProducts()) ? 1 : 0);
            temp.put("viewInSFMCompanies", (model.isViewInSFMCompanies()) ? 1 : 0);
            temp.put("viewInSFMEnvironments", (model.isViewInSFMEnvironments()) ? 1 : 0);
            temp.put("viewInSFMUsers", (model.isViewInSFMUsers()) ? 1 : 0);
            temp.put("viewInSalesOrders", (model.isViewInSalesOrders()) ? 1 : 0);
        } else {
            // folders are visible everywhere
            temp.put("viewInCompanies", 1);
            temp.put("viewInGeneral", 1);
            temp.put("viewInOpportunities", 1);
            temp.put("viewInProducts", 1);
            temp.put("viewInSFMCompanies", 1);
            temp.put("viewInSFMEnvironments", 1);
            temp.put("viewInSFMUsers", 1);
            temp.put("viewInSalesOrders", 1);
        }

        return temp;
    }

    @Override
    public boolean exist(Context context, Report model) {
        Uri contentUri = CacheOpenHelper.getContentUri(Entity.getEntity(9).getName());
        ContentResolver resolver = context.getContentResolver();
        final String[] ARG_PROJECTION = new String[]{"serverId"};

        boolean temp = false;
        // Matching on isFolder as well as serverId keeps a folder and a report that share a server
        // id as separate rows.
        Cursor cursor = resolver.query(contentUri, ARG_PROJECTION, "serverId =? AND isFolder=? ",
                new String[]{String.valueOf(model.getId()),
                        String.valueOf((model.isFolder() > 0) ? "1" : "0")}, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                temp = true;
            }
            cursor.close();
        }
        return temp;
    }

    @Override
    public boolean canUpdate(Context context, Report model) {
        Uri contentUri = CacheOpenHelper.getContentUri(Entity.getEntity(9).getName());
        ContentResolver resolver = context.getContentResolver();
        final String[] ARG_PROJECTION = new String[]{"serverId", "serverUpdated", "updated"};

        boolean temp = false;
        // Only rows with CRUDStatus 0 are considered, so a row in any other CRUD state gives false
        // and is not overwritten.
        Cursor cursor = resolver
                .query(contentUri, ARG_PROJECTION, "serverId =? AND isFolder=?  AND CRUDStatus= 0 ",
                        new String[]{String.valueOf(model.getId()), (model.isFolder() > 0) ? "1" : "0"}, null);
        if (cursor != null) {
            // With serverUpdated unchanged, a row updated 200000 ms ago gives false and one
            // updated 400000 ms ago gives true, because the threshold is 300000 ms; any difference
            // in serverUpdated, older or newer, gives true.
            if (cursor.moveToNext()) {
                // changed on the server or last refreshed more than five minutes ago
                temp = (model.getServerUpdated() != cursor.getLong(1)
                        || System.currentTimeMillis() - cursor.getLong(2)
                        > 300000L);
            }
            cursor.close();
        }
        return temp;
    }

    @Override
    public int getEntityType() {
        return 9;
    }

    @Override
    public ArrayList<Report> getPendingObjects(Context context) {
        // Reports are never pending; a new empty list is returned rather than null.
        return new ArrayList<>();
    }
}
