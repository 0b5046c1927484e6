/*
 * An immutable holder for a selection and its argument array. The array is stored and returned as
 * given, so a caller's later changes to it show through.
 */
package com.veldatia.forcemanager.utils;

/**
 * A selection with its "?" arguments.
 */
public class Query {
    private final String selection;
    private final String[] selectionArgs;

    public Query(String selection, String[] selectionArgs) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    public String getSelection() {
        return selection;
    }

    public String[] getSelectionArgs() {
        return selectionArgs;
    }
}
