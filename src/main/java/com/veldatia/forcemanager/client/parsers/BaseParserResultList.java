/*
 * Parses a paged JSON response into items. getData reads the Result array, lets subclasses choose
 * per-element parsing or a Gson list type, and applies the filter hook. It also records the EOF
 * flag and TotalRows. Parsed items go both into the items field and into the returned ListResult.
 */
package com.veldatia.forcemanager.client.parsers;

import android.util.Log;

import com.google.gson.Gson;
import com.veldatia.forcemanager.client.specifics.ListResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseParserResultList<T> extends BaseParserResult<T> {
    private static Gson gson;

    protected Collection<? extends T> filter(List<T> items) {
        return items;
    }

    protected T getItemParsed(Object jsonObjectElement) throws JSONException {
        return null;
    }

    protected boolean parseItemByItem() {
        return false;
    }

    protected Type getListType() {
        return null;
    }

    public ListResult getData(String strJson) {
        // items is cleared at the start of every call, so results from earlier calls are
        // discarded.
        items.clear();
        ListResult retList = new ListResult();
        List<T> parsedItems = new ArrayList<T>();
        if (strJson != null) {
            try {
                JSONObject jsonRoot = new JSONObject(strJson);
                parsedItems.addAll(filter(getItems(jsonRoot.getJSONArray(TAG_RESULTS))));
                // EOF is true only for the exact string "1"; a missing EOF key throws, and the
                // filtered items then still reach the items field but not retList.
                retList.setEOF(jsonRoot.getString(TAG_EOF).equals("1"));
                // A missing TotalRows becomes 0.
                retList.setTotalRows(jsonRoot.optInt(TAG_TOTAL_ROWS));
                retList.getItems().addAll((List) parsedItems);
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }

        items.addAll(parsedItems);

        return retList;
    }

    private List<T> getItems(JSONArray jsonArray) throws JSONException {
        List<T> items;
        if (parseItemByItem()) {
            items = new ArrayList<T>();
            for (int i = 0; i < jsonArray.length(); i++) {
                items.add(getItemParsed(jsonArray.get(i)));
            }
        } else {
            // Without per-element parsing, Gson maps the whole array using the subclass's
            // getListType.
            items = new Gson().fromJson(jsonArray.toString(), getListType());
        }
        return items;
    }

    public static List getItems(JSONObject jsonRoot, Type type) throws JSONException {
        JSONArray jsonArray = jsonRoot.getJSONArray(TAG_RESULTS);
        return getGson().fromJson(jsonArray.toString(), type);
    }

    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }


}
