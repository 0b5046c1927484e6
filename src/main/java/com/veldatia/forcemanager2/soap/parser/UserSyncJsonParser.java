/*
 * Reads a user sync response as text. readData passes the string from getString to
 * GetUserParseSync.getUsers and copies the user list and end-of-data flag into a ListResult. No
 * total row count is set.
 */
package com.veldatia.forcemanager2.soap.parser;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParser;
import com.veldatia.forcemanager.client.parsers.GetUserParseSync;
import com.veldatia.forcemanager.client.specifics.ListResult;

import java.io.InputStream;

public class UserSyncJsonParser extends XmlParser<ListResult> {

    public UserSyncJsonParser(Context context, String tag) {
        super(context, tag);
    }

    @Override
    protected ListResult readData(InputStream inputStream) {
        try {
            GetUserParseSync getUserParseSync = GetUserParseSync.getUsers(getString(inputStream));
            ListResult listResult = new ListResult();
            listResult.setArrayListItems(getUserParseSync.users);
            listResult.setEOF(getUserParseSync.EOF_Reached);
            return listResult;
        } catch (Exception e) {
            Log.e("UserSyncJsonParser", "Unable to parse user sync response", e);
        }
        // Any exception from reading or parsing is logged above and ends here, so callers get null
        // on failure.
        return null;
    }

    /**
     * Returns a new GetUserParseSync without reading anything from p.
     */
    private GetUserParseSync readGson(JsonParser p) {
        return new GetUserParseSync();
    }
}
