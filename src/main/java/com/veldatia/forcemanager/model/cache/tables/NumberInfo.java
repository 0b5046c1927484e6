/*
 * Describes a cache table of phone numbers, each with a disabled flag, reached through one lazily
 * created shared instance. Queries are narrowed by an equality test for each of its columns found
 * in the breadcrumb, and its column fragment declares the phone number unique.
 */
package com.veldatia.forcemanager.model.cache.tables;

import android.content.Context;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.model.cache.Selection;

public class NumberInfo extends Entity {

    private static NumberInfo mInstance;

    /**
     * Created on the first call and reused after that; no synchronization is used.
     */
    public static NumberInfo getInstance() {
        if (mInstance == null) {
            mInstance = new NumberInfo();
        }
        return mInstance;
    }

    @Override
    protected Selection addSelection(EntityBreadCrumb breadCrumb, Selection selection) {
        // Only the columns the breadcrumb holds become filters, so with neither key present the
        // selection comes back unchanged.
        for(String key : Columns.all){
            if (breadCrumb.containsKey(key)){
                selection.addEqual(key, getValueFromFilter(breadCrumb,key));
            }
        }

        return selection;
    }

    @Override
    public String getName() {
        return "NumberInfo";
    }

    @Override
    public int getEntityType() {
        return 42;
    }

    @Override
    public String getFilterColumns() {
        // The fragment starts with a comma and a space, so it continues a column list, and UNIQUE
        // keeps one row per phone number.
        return ", "
                + Columns.phoneNumber
                + " TEXT UNIQUE, "
                + Columns.isDisabled
                + " INTEGER";
    }

    @Override
    public String getSortColumns() {
        return "";
    }

    @Override
    public String getDefaultSortOrder() {
        return "";
    }

    @Override
    public String[] getColumns() {
        return Columns.all;
    }

    @Override
    public void replaceFakeId(Context context) {

    }

    public interface Columns {

        static final String phoneNumber = "phoneNumber";
        static final String isDisabled = "isDisabled";

        static final String[] all = new String[] { phoneNumber, isDisabled};
    }
}
