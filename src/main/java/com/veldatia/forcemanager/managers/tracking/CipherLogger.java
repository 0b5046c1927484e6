/*
 * Builds a text report that compares a database's state before and after a migration. Callers
 * first record the old schema version and per-table row counts through the chained add methods,
 * and may append free text. They then call getLogMessage with the new values. Each mismatch adds a
 * line, and a final SUCCESS or ERROR line closes the report. The builder is never reset, so a
 * second getLogMessage call appends to the earlier text.
 */
package com.veldatia.forcemanager.managers.tracking;

import com.veldatia.forcemanager.model.cache.tables.Activities;
import com.veldatia.forcemanager.model.cache.tables.Billboards;
import com.veldatia.forcemanager.model.cache.tables.CalendarItems;
import com.veldatia.forcemanager.model.cache.tables.Contacts;

import java.util.HashMap;
import java.util.Map;

public class CipherLogger {
    private StringBuilder builder;
    /**
     * Keyed by table name; keys must equal the names returned by the cache table singletons, or
     * the lookup in getRowCount falls back to 0.
     */
    private Map<String, Long> tableRows;
    /**
     * Stays 0 until addVersion is called, so an unset old version only matches a new version of 0.
     */
    private int version;

    public CipherLogger append(String str) {
        if (builder == null)
            builder = new StringBuilder();
        builder.append(str);
        return this;
    }

    public CipherLogger appendNL(String str) {
        return append(str).append("\n");
    }

    public CipherLogger addTableRowCount(String tableName, Long rows) {
        if (tableRows == null)
            tableRows = new HashMap<>();
        tableRows.put(tableName, rows);
        return this;
    }

    public CipherLogger addVersion(int version) {
        this.version = version;
        return this;
    }

    private boolean hasSameRowsThanOld(String name, long newRows) {
        return getRowCount(name) == newRows;
    }

    /**
     * A table that was never recorded counts as 0 rows, so a new count of 0 for it passes the
     * check.
     */
    private long getRowCount(String key) {
        return tableRows != null && tableRows.containsKey(key) ? tableRows.get(key) : 0;
    }

    /**
     * The version and the four tables are each checked, so every difference is reported, not just
     * the first. For example, old Contacts 120 and new 118 adds "... row count differs: old count
     * = 120, new count = 118" and ends with "MIGRATION ERROR".
     */
    public String getLogMessage(long newBillboardRows, long newActivityRows, long newContactRows,
                                    long newCalendarItemRows, int newVersion) {
        boolean success = true;
        if (version != newVersion) {
            success = false;
            appendNL("Database version differs: old version = " + version + ", new version = " + newVersion);
        }
        success = appendErrorIfNeeded(success, Billboards.getInstance().getName(), newBillboardRows);
        success = appendErrorIfNeeded(success, Activities.getInstance().getName(), newActivityRows);
        success = appendErrorIfNeeded(success, Contacts.getInstance().getName(), newContactRows);
        success = appendErrorIfNeeded(success, CalendarItems.getInstance().getName(), newCalendarItemRows);
        appendNL("MIGRATION " + (success ? "SUCCESS" : "ERROR"));
        // The builder is non-null here because the line above always appends.
        return builder.toString();
    }

    /**
     * Takes the running flag and returns it, so once it becomes false no later table can set it
     * back to true.
     */
    private boolean appendErrorIfNeeded(boolean success, String tableName, long newTableRows) {
        if (!hasSameRowsThanOld(tableName, newTableRows)) {
            appendNL(tableName + " row count differs: old count = " + getRowCount(tableName) + ", new count = " + newTableRows);
            success = false;
        }
        return success;
    }
}
