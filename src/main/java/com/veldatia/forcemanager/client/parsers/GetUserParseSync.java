/*
 * Converts a JSON page of users into User models plus an end-of-data flag. It expects a users
 * array whose entries each wrap a users object, and a Requestinfo array holding EOF_Reached. The
 * photo field is removed from each user object before it is converted. A JSON error stops parsing
 * but keeps the users converted so far, and null input yields an empty list.
 */
package com.veldatia.forcemanager.client.parsers;

import android.util.Log;

import com.veldatia.forcemanager.model.DTO.User;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.utils.Benchmark;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetUserParseSync {

    private static final String TAG_CONTACTS = "users";
    private static final String TAG_REQUEST = "Requestinfo";
    private static final String TAG_EOF = "EOF_Reached";

    public ArrayList<IModel> users;
    public boolean EOF_Reached = false;

    public static GetUserParseSync getUsers(String jsonUsers) {
        Benchmark.Start("SoapGetUserSyncParser");
        GetUserParseSync sync = new GetUserParseSync();

        ArrayList<IModel> users = new ArrayList<>();

        if (jsonUsers != null) {
            try {
                JSONObject jsonObject = new JSONObject(jsonUsers);

                // Users array
                JSONArray jContact = jsonObject.getJSONArray(TAG_CONTACTS);
                for (int i = 0; i < jContact.length(); i++) {
                    JSONObject contact = jContact.getJSONObject(i);
                    // The foto key is removed from this object, and the next line reads the same
                    // object again, so each User is built without its photo.
                    JSONObject person = contact.getJSONObject("users");
                    person.remove("foto");
                    IModel usuario = User.getUsuario(jContact.getJSONObject(i).getJSONObject("users"));
                    users.add(usuario);
                }

                // Request info object
                JSONArray jMetaData = jsonObject.getJSONArray(TAG_REQUEST);
                // Read only after all users, so a failure on any user entry leaves EOF_Reached
                // false.
                for (int i = 0; i < jMetaData.length(); i++) {
                    JSONObject o = jMetaData.getJSONObject(i);
                    // Only the text "1" counts as true, and when there are several entries the
                    // last one wins.
                    sync.EOF_Reached = o.getString(TAG_EOF).equals("1");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }

        // Assigned after the try, so users parsed before an error are still returned.
        sync.users = users;
        Benchmark.StopAndLog("SoapGetUserSyncParser");
        return sync;
    }


}
