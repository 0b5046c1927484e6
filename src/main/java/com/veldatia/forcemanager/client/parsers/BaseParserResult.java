/*
 * Holds the JSON key names and the result fields shared by list parsers: parsed items, an
 * end-of-data flag, and a row total that starts at -1.
 */
package com.veldatia.forcemanager.client.parsers;

import java.util.ArrayList;

public class BaseParserResult<T> {

    // json Tag
    public static final String TAG_RESULTS = "Result";

    protected static final String TAG_EOF_REACHED = "EOF_Reached";
    protected static final String TAG_EOF = "EOF";
    protected static final String TAG_TOTAL_ROWS = "TotalRows";
    protected static final String TAG_LIST = "List";

    public ArrayList<T> items = new ArrayList<T>();
    public boolean EOF_Reached = false;
    public int totalRows = -1;

}
