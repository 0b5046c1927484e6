/*
 * Deserializes a JSON string into NewUserInfoResult with Gson. The argument is handed to Gson as
 * JSON text and is not opened as a file. Empty input gives null, and a parse error gives null
 * after logging the message and the input.
 */
package com.veldatia.forcemanager.client.parsers.json.operatives;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.veldatia.forcemanager.model.DTO.newUser.NewUserInfoResult;
import com.veldatia.forcemanager.utils.DebugLog;

public class NewUserParser {
    public static NewUserInfoResult parseFromFile(String filename) {
        NewUserInfoResult objResult = null;
        try {
            if (!TextUtils.isEmpty(filename)) {
                Gson gson = new Gson();
                objResult = gson.fromJson(filename, NewUserInfoResult.class);
            }
        } catch (Exception e) {
            DebugLog.e(NewUserParser.class.getSimpleName(), "Error: " + e.getMessage());
            DebugLog.e(NewUserParser.class.getSimpleName(), filename);
        }
        return objResult;
    }
}
