/*
 * Turns a JSON response string into a parser result holding an id and name pair from the first
 * entry of its Result array, plus the end-of-data flag and the row count. The single static
 * factory times its work with Benchmark and does all parsing inside one try block. A null input,
 * or a failure before the id and name are read, leaves mediator null.
 */
package com.veldatia.forcemanager.client.parsers;

import android.util.Log;

import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.utils.Benchmark;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class GetDuplicateFieldsByEntityParser extends BaseParserResult<IModel> {

    /**
     * Set by getDuplicateFields. It stays null when the input was null or when parsing failed
     * before the first entry was read.
     */
    public IdValueMediator mediator;

    public static GetDuplicateFieldsByEntityParser getDuplicateFields(String xml) {
        Benchmark.Start("GetDuplicateFieldsByEntityParser");
        GetDuplicateFieldsByEntityParser duplicateFieldsByEntityParser = new GetDuplicateFieldsByEntityParser();
        IdValueMediator mediator = null;
        if (xml != null) {
            try {
                JSONObject jsonObject = new JSONObject(xml);
                JSONArray jsonResult = jsonObject.getJSONArray("Result");
                // Only index 0 is read. An empty Result array throws JSONException, which is
                // caught below.
                JSONObject jsonFirstObject = jsonResult.getJSONObject(0);
                mediator = new IdValueMediator(jsonFirstObject.getString("id"), jsonFirstObject.getString("name"));
                // Only the text "1" counts as true. A missing EOF key throws, which skips the row
                // count.
                duplicateFieldsByEntityParser.EOF_Reached = jsonObject.getString("EOF").equals("1");
                duplicateFieldsByEntityParser.totalRows = jsonObject.optInt("TotalRows");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }
        // Assigned after the try, so a result that failed part way through still carries any
        // mediator already built.
        duplicateFieldsByEntityParser.mediator = mediator;
        Benchmark.StopAndLog("GetDuplicateFieldsByEntityParser");
        return duplicateFieldsByEntityParser;
    }
}
