package com.veldatia.forcemanager.model.cache.base;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.Products;
import com.veldatia.forcemanager.model.cache.tables.RatesProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists products with the price and discounts of one rate. Insert is unsupported, and delete and
 * update act on a single _id.
 */
public class ProductsRatesSimpleContentProvider extends MinionContentProvider {

    private final String basePath;
    private final String tableName;
    private final String type;

    public ProductsRatesSimpleContentProvider(String basePath, String tableName, String type) {
        this.basePath = basePath;
        this.tableName = tableName;
        this.type = type;
    }

    @Override
    public String getBasePath() {
        return basePath;
    }

    @Override
    public Cursor query(SQLiteDatabase database, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // The rate id is bound in the JOIN condition, not the WHERE clause. Products without a row
        // for this rate still appear, with null price and discounts.
        String rateId = uri.getLastPathSegment();
        String query = selection;
        String filter = "";
        // bound in order of appearance: rate id first, then filter values
        List<String> args = new ArrayList<>();
        args.add(rateId);
        // The selection text is only checked for keywords and never reaches the SQL. The search or
        // folderId value is read from index 1 and folderPath from index 3, each one further on
        // when an order's environment (environmentId, after search) comes before it. Search needs
        // more than two characters. folderPath applies only together with search and only when it
        // is non-empty. folderId applies only when there is no search.
        int environment = query.contains("environmentId") ? 1 : 0;
        if(query.contains("search") && selectionArgs[1].length() > 2){
            filter += " AND product.search like ?";
            args.add(selectionArgs[1]);
            if(query.contains("folderPath")){
                if(selectionArgs[3 + environment].length() > 0){
                    filter += " AND product.folderPath like ?";
                    args.add(selectionArgs[3 + environment]);
                }
            }
        } else if(query.contains("folderId") && selectionArgs[1 + environment].length() > 0) {
            filter += " AND product.folderId = ?";
            args.add(selectionArgs[1 + environment]);
        }
        if (environment > 0) {
            filter += " AND product.environmentId = ?";
            args.add(selectionArgs[query.contains("search") ? 2 : 1]);
        }

        // "WHERE 1=1" lets every filter begin with AND. Folders sort first, then names
        // case-insensitively.
        String queryDatabase = "SELECT DISTINCT product._id,product.object,product.serializationMode,product.CRUDStatus,product.folderId,product.folderPath,product.path,product.isFolder,product.isActive,"
                + "price,discount1,discount2,discount3,discount4"
                + " FROM "
                + Products.getInstance().getName() + " as " + " product"
                + " LEFT JOIN "
                + RatesProduct.getInstance().getName() + " as ratesProduct"
                + " ON product.serverId = ratesProduct.serverId AND idRate = ?"
                + " WHERE 1=1 " + filter
                + " ORDER BY isFolder DESC, product.search COLLATE NOCASE ASC";
        Cursor cursor = database
                .rawQuery(queryDatabase, args.toArray(new String[0]));
        // The rows are the products table's, so its changes (products stored from the server) reload the list.
        cursor.setNotificationUri(getContext().getContentResolver(), CacheOpenHelper.getContentUri(Products.getInstance().getName()));
        return cursor;

    }

    @Override
    public long insert(SQLiteDatabase database, Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(SQLiteDatabase database, Uri uri, String selection, String[] selectionArgs) {
        // The selection is ignored. Only the row whose _id equals the last segment is deleted, and
        // the call returns 0 if there is none.
        String segment = uri.getLastPathSegment();
        return database
                .delete(tableName, "_id=?", new String[]{segment});
    }

    @Override
    public int update(SQLiteDatabase database, Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        String segment = uri.getLastPathSegment();
        return database
                .update(tableName, values, "_id=?", new String[]{segment});
    }

    @Override
    public String getType() {
        return type;
    }
}
