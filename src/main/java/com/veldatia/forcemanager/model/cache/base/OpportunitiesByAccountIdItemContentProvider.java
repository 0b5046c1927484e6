/*
 * Returns non-deleted opportunities, placing first those whose accountId equals the URI's last
 * segment, and orders the rest by distance from the last known location or by orderDate; a search
 * term switches to a plain search filter instead. The column list comes from cursor helper 3 and
 * is built once, and insert is passed to the parent unchanged.
 */
package com.veldatia.forcemanager.model.cache.base;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.LocationManager;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.cache.tables.Entity;
import com.veldatia.forcemanager.model.cache.tables.Opportunities;

public class OpportunitiesByAccountIdItemContentProvider extends OldMinionSimpleContentProvider {

    /**
     * Static, so the comma-joined column list is built by the first query and then shared by all
     * instances; for columns a, b, c it becomes "a,b,c".
     */
    private static String projectionString = "";

    public OpportunitiesByAccountIdItemContentProvider(String basePath, String tableName, String type) {
        super(basePath, tableName, type);
    }

    @Override
    public Cursor query(SQLiteDatabase database, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        String opportunityId = uri.getLastPathSegment();
        if(TextUtils.isEmpty(projectionString)){
            int i = 0;
            StringBuilder builder = new StringBuilder();
            for(String field : BaseCursorHelper.getCursorHelper(3).getProjection()){
                if(i == 0){
                    builder.append(field);
                } else {
                    builder.append("," + field);
                }
                i++;
            }
            projectionString = builder.toString();
        }

        try {
            // Matching rows get 999999 and the rest get 1, so the descending sort puts the
            // account's opportunities on top, and getRestOrder breaks ties within each group.
            String query = "SELECT " + projectionString + " FROM "
                    + Opportunities.getInstance().getName() + " AS op\n"
                    + " WHERE op.isDeleted = 0 \n"
                    + " ORDER BY CASE WHEN accountId = ? THEN 999999 ELSE 1 END DESC, " + getRestOrder();

            String[] args = new String[] {opportunityId};
            String search = "";
            // selection must be non-null and is only scanned for the word search. selectionArgs[1]
            // is the term and needs at least three characters, counting any wildcards. This branch
            // drops the account ordering.
            if(selection.contains("search") && selectionArgs[1].length() > 2){
                search = selectionArgs[1];
                query = "SELECT " + projectionString + " FROM "
                        + Opportunities.getInstance().getName()
                        + " AS op "
                        + " WHERE op.isDeleted = 0 "
                        + "AND op.search like ?";
                args = new String[] {search};
            }

            cursor = database.rawQuery(query, args);
        } catch (Exception e) {
            // On failure the error is printed and null is returned.
            e.printStackTrace();
        }
        return cursor;
    }

    private String getRestOrder(){
        if(Settings.getAllowOpportunityGeolocation(getContext())){
            Location location = LocationManager.getLastKnownLocation(getContext());
            if(location != null){
                return Entity.getOrderByDistance(location.getLatitude(), location.getLongitude());
            }
        }
        return "orderDate DESC";
    }

    @Override
    public long insert(SQLiteDatabase database, Uri uri, ContentValues values) {
        return super.insert(database, uri, values);
    }

}
