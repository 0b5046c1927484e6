/*
 * Product-specific relation whose exist check asks the content resolver for a row in this
 * relation's table with the same from id, to id and entity type 4, the type Producto reports.
 */
package com.veldatia.forcemanager.model;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.Relations;

public class ProductRelation extends Relation<Producto> {

    /**
     * Computed once, when the class loads, from the hash code of the relation table's name.
     */
    private static final long serialVersionUID = Relations.getInstance().getName().hashCode();


    @Override
    public boolean exist(Context context) {
        Uri baseUri = CacheOpenHelper.getContentUri(this.getTableName());

        String select = "fromId" + " = ? " + " and "
                + "toId" + " = ? " + " and "
                + "entityType" + " = ? ";

        Cursor cursor = context.getContentResolver().query(baseUri, new String[]{"fromId", "toId", "entityType"},
                select, new String[]{String.valueOf(from.getId()), String.valueOf(to.getId()), String.valueOf(4)}, null);
        boolean exists = true;
        // A null cursor and a cursor with zero rows both mean the relation does not exist; any
        // cursor returned is closed before the result is given back.
        if (cursor == null || cursor.getCount() <= 0) {
            exists = false;
        }
        if (cursor != null) {
            cursor.close();
        }

        return exists;
    }
}
