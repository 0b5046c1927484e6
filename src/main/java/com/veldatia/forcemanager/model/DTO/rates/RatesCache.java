/*
 * Maps a rate JSON entity onto a Rate2 for the local cache, copying id, name, description, the
 * currency fields, and the start and end dates as text.
 */
package com.veldatia.forcemanager.model.DTO.rates;

import android.content.Context;

import com.veldatia.forcemanager.model.ExtraFieldEntry;
import com.veldatia.forcemanager.model.Rate2;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RatesCache extends ModelCache<Rate2> {

    private static final String TOKEN_ELEMENT_NAME = "name";
    private static final String TOKEN_ELEMENT_DESC = "description";
    private static final String TOKEN_ELEMENT_CURR = "currency";
    /**
     * Rates carry their symbol under currencySymbol, not under the symbolCurrency key inherited
     * from ModelCache.
     */
    private static final String TOKEN_ELEMENT_CURR_SYMBOL = "currencySymbol";
    private static final String TOKEN_ELEMENT_STARTDATE = "startDate";
    private static final String TOKEN_ELEMENT_ENDATE = "endDate";
    private static final String TOKEN_ELEMENT_ID_CURR = "idCurrency";

    public RatesCache(String entity) {
        super(entity);
    }

    @Override
    public Rate2 getCacheable(Context context) {
        Rate2 rate2 = new Rate2();
        // Only a malformed entity string throws here; it is printed and an empty Rate2 is
        // returned. Absent keys give 0 or empty text from the opt getters.
        try {
            JSONObject rate = new JSONObject(entity);
            rate2.setId(rate.optLong(TOKEN_ATTRIBUTE_ID));
            rate2.setName(rate.optString(TOKEN_ELEMENT_NAME));
            rate2.setDescription(rate.optString(TOKEN_ELEMENT_DESC));
            rate2.setIdCurrency(rate.optInt(TOKEN_ELEMENT_ID_CURR));
            rate2.setCurrency(rate.optString(TOKEN_ELEMENT_CURR));
            rate2.setSymbolCurrency(rate.optString(TOKEN_ELEMENT_CURR_SYMBOL));
            rate2.setStartDate(rate.optString(TOKEN_ELEMENT_STARTDATE));
            rate2.setEndDate(rate.optString(TOKEN_ELEMENT_ENDATE));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rate2;
    }

    @Override
    protected ConcurrentHashMap<String, ExtraFieldEntry> getExtraFieldSchema(Context context) {
        // Rates have no extra fields; a new empty map is returned on each call.
        return new ConcurrentHashMap<>();
    }
}
