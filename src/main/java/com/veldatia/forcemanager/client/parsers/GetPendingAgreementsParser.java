/*
 * Builds the list of pending agreements. toArray unwraps the answer until it reaches a JSON array,
 * each object element becomes one contract, and the page is then marked complete.
 */
package com.veldatia.forcemanager.client.parsers;

import android.text.TextUtils;

import com.veldatia.forcemanager.model.ContractFM;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Agreements the user still has to accept, from GetPendingAgreements: the "Result" of the answer
 * (an array, or the text of one), or the answer itself when it is an array.
 */
public class GetPendingAgreementsParser extends BaseParserResult<ContractFM> {

    public static GetPendingAgreementsParser getPendingAgreements(String json) {
        GetPendingAgreementsParser parser = new GetPendingAgreementsParser();
        // Null or empty input gives a parser with no items and its EOF and totalRows left unset.
        if (TextUtils.isEmpty(json)) return parser;
        try {
            JSONArray array = toArray(new JSONTokener(json).nextValue());
            // When no array is found, no items are added, but EOF is still set and totalRows is 0.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Elements that are not objects are skipped.
                if (item != null) parser.items.add(com.veldatia.forcemanager.model.DTO.ContractFM.getContractsFM(item));
            }
            parser.EOF_Reached = true;
            parser.totalRows = parser.items.size();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parser;
    }

    private static JSONArray toArray(Object value) throws JSONException {
        if (value instanceof JSONArray) return (JSONArray) value;
        if (value instanceof JSONObject) return toArray(((JSONObject) value).opt(TAG_RESULTS));
        // A string holding JSON is parsed again: {"Result":"[{...}]"} goes from object to string
        // to array; any other value gives null.
        if (value instanceof String && !TextUtils.isEmpty((String) value)) {
            return toArray(new JSONTokener((String) value).nextValue());
        }
        return null;
    }
}
