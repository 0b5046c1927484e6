/*
 * Fetches prices for a list of products under one rate. The caller sets the product ids and the
 * rate id; fillSoapParameters sends the ids as one comma-separated string and the rate as text,
 * with compression turned off. onSuccess turns the JSON array reply into a map from product id to
 * price.
 */
package com.veldatia.forcemanager.client.soap;

import android.text.TextUtils;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Object to map the GetProductsPriceByRate command and payload.
 */
public class SoapGetProductsPriceByRate extends SoapMethod<HashMap<Long, Double>> {
    private ArrayList<Long> products;
    private int idRate;

    @Override
    public String getSoapFile() {
        return "soap_envelope_get_products_price_by_rate.xml";
    }

    @Override
    public String getSoapAction() {
        return "GetProductsPriceByRate";
    }

    @Override
    public Boolean useCompression() { return false; }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put("products", getProductsIdByComa());
        soapParameters.put("idRate", String.valueOf(idRate));
    }

    // Joins the product ids with commas, dropping the trailing one
    private String getProductsIdByComa() {
        StringBuilder sb = new StringBuilder();
        for (Long productId : products) {
            sb.append(productId + ",");
        }
        // For ids 5 and 12 the builder holds "5,12,", and the substring keeps the first four
        // characters, "5,12".
        return sb.toString().substring(0, sb.toString().trim().length() - 1);
    }

    @Override
    public HashMap<Long, Double> onSuccess(WebServiceStatus webServiceStatus) {
        final HashMap<Long, Double> result = new HashMap<>();
        // An empty reply yields null rather than an empty map.
        if (TextUtils.isEmpty(embeddedXML)) return null;
        try {
            JSONArray jsonArray = new JSONArray(embeddedXML);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject product = jsonArray.getJSONObject(i);
                // Each element's "id" and "price" strings are parsed; a later duplicate id
                // overwrites the earlier price.
                result.put(Long.valueOf(product.optString("id")), Double.valueOf(product.optString("price")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed reply also yields null, the same result callers get from onError.
            return null;
        }
        return result;
    }

    @Override
    public HashMap<Long, Double> onError(WebServiceStatus webServiceStatus) {
        super.onError(webServiceStatus);
        return null;
    }

    //Setters for every Service

    public void setProducts(ArrayList<Long> products) {
        this.products = products;
    }

    public void setIdRate(int idRate) {
        this.idRate = idRate;
    }
}
