/*
 * Maps a rate-product JSON entity, the shape ProductsRatesJacksonEntity.getJson writes, onto a
 * RatesProduct holding its rate id, four discounts and a price.
 */
package com.veldatia.forcemanager.model.DTO.rates;

import android.content.Context;

import com.veldatia.forcemanager.model.ExtraFieldEntry;
import com.veldatia.forcemanager.model.RatesProduct;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RatesProductCache extends ModelCache<RatesProduct> {

    private static final String TOKEN_ELEMENT_PRICE = "price";
    private static final String TOKEN_ELEMENT_ID_TARIFA = "idTarifa";
    private static final String TOKEN_ELEMENT_DESC1 = "desc1";
    private static final String TOKEN_ELEMENT_DESC2 = "desc2";
    private static final String TOKEN_ELEMENT_DESC3 = "desc3";
    private static final String TOKEN_ELEMENT_DESC4 = "desc4";

    public RatesProductCache(String entity) {
        super(entity);
    }

    @Override
    public RatesProduct getCacheable(Context context) {
        RatesProduct ratesProduct = new RatesProduct();
        try {
            // Only a malformed string throws; it is printed and an empty RatesProduct is returned.
            JSONObject Rate = new JSONObject(entity);
            ratesProduct.setId(Rate.optLong(TOKEN_ATTRIBUTE_ID));
            ratesProduct.setIdTarifa(Rate.optInt(TOKEN_ELEMENT_ID_TARIFA));
            // optDouble yields NaN for a missing or non-numeric key, so an absent discount or
            // price becomes NaN, while a missing id or idTarifa becomes 0.
            ratesProduct.setDesc1(Rate.optDouble(TOKEN_ELEMENT_DESC1));
            ratesProduct.setDesc2(Rate.optDouble(TOKEN_ELEMENT_DESC2));
            ratesProduct.setDesc3(Rate.optDouble(TOKEN_ELEMENT_DESC3));
            ratesProduct.setDesc4(Rate.optDouble(TOKEN_ELEMENT_DESC4));
            ratesProduct.setPrice(Rate.optDouble(TOKEN_ELEMENT_PRICE));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ratesProduct;
    }

    @Override
    protected ConcurrentHashMap<String, ExtraFieldEntry> getExtraFieldSchema(Context context) {
        // Rate products have no extra fields, so an empty map is returned each time.
        return new ConcurrentHashMap<>();
    }
}
