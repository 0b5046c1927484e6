/*
 * Static helpers that read and write rows of the SOAP cache table through the app's
 * ContentResolver, each resolving the table's content URI from SoapCacheTable's name via
 * CacheOpenHelper. insert and update turn a SoapCacheModel into ContentValues with
 * SoapPendingCursorHelper, and getAllPendingSoap reads rows back through that helper's projection
 * and readCursor. update and delete pick one row by the model's id against the _id column, while
 * exist matches on the soapAction, entitySqlId and entityType triple instead. No state is kept
 * between calls, so they can be used in any order.
 */
package com.veldatia.forcemanager.model.facade;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.veldatia.forcemanager.model.SoapCacheModel;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.cursor.SoapPendingCursorHelper;
import com.veldatia.forcemanager.model.cache.tables.SoapCacheTable;

import java.util.ArrayList;
import java.util.List;

public class SoapCacheFacade {

    public static boolean exist(Context context, SoapCacheModel soapCacheModel) {
        Uri uri = CacheOpenHelper.getContentUri(SoapCacheTable.getInstance()
                .getName());
        ContentResolver cr = context.getContentResolver();
        // The three selection arguments are bound in the same order as the three ? placeholders,
        // each converted to text with String.valueOf.
        Cursor cu = cr.query(uri, new String[]{"soapAction",
                        "entitySqlId", "entityType"},
                "soapAction =? and entitySqlId =? and entityType =? ",
                new String[]{String.valueOf(soapCacheModel.soapAction),
                        String.valueOf(soapCacheModel.entitySqlId),
                        String.valueOf(soapCacheModel.entityType)},
                null);
        boolean exist = false;

        if (cu != null) {
            // moveToNext returns true only when at least one matching row exists; the cursor is
            // closed before returning, and a null cursor is reported as not existing.
            exist = cu.moveToNext();
            cu.close();
        }

        return exist;
    }

    public static Uri insert(Context context, SoapCacheModel soapModel) {
        Uri uri = CacheOpenHelper.getContentUri(SoapCacheTable.getInstance()
                .getName());

        ContentValues contentValues = new SoapPendingCursorHelper().setValues(soapModel);
        return context.getContentResolver().insert(uri, contentValues);
    }

    public static int update(Context context, SoapCacheModel soapModel) {
        Uri uri = CacheOpenHelper.getContentUri(SoapCacheTable.getInstance()
                .getName());
        int mUri;
        ContentValues contentValues = new SoapPendingCursorHelper().setValues(soapModel);
        // The row is found by the local _id column, so soapModel.id must already hold the id of a
        // stored row.
        String whereClause = "_id=?";
        String[] args = {String.valueOf(soapModel.id)};

        // Returns how many rows the provider changed, which is 0 when no row has that id.
        mUri = context.getContentResolver().update(uri, contentValues, whereClause, args);
        return mUri;
    }

    public static List<SoapCacheModel> getAllPendingSoap(Context context) {
        List<SoapCacheModel> list = new ArrayList<>();
        SoapPendingCursorHelper mHelper = new SoapPendingCursorHelper();

        Uri uri = CacheOpenHelper.getContentUri(SoapCacheTable.getInstance()
                .getName());
        Cursor c;

        ContentResolver cr = context.getContentResolver();

        // A null selection and null sort order ask for every row in the provider's default order;
        // each row is turned into a SoapCacheModel by readCursor.
        c = cr.query(uri, mHelper.getProjection(), null, null, null);
        if (c != null) {

            while (c.moveToNext()) {

                list.add(mHelper.readCursor(c));
            }
            c.close();
        }

        return list;

    }

    public static int delete(Context context, SoapCacheModel soap) {
        Uri uri = CacheOpenHelper.getContentUri(SoapCacheTable.getInstance()
                .getName());
        int mUri;
        String whereClause = "_id=?";
        String[] args = {String.valueOf(soap.id)};

        // Returns how many rows were removed, 0 when no row has that id.
        mUri = context.getContentResolver().delete(uri, whereClause, args);
        return mUri;
    }

}
