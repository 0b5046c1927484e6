/*
 * Rebuilds a RatesProduct from the JSON string held by ModelCache, reading its id, idTarifa, four
 * desc values and price. The constructors only hand their data to the base class, and no extra
 * fields are declared.
 */
package com.veldatia.forcemanager.model.DTO.hard;

import android.content.Context;

import com.veldatia.forcemanager.model.ExtraFieldEntry;
import com.veldatia.forcemanager.model.RatesProduct;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Generic Cache Entity for <code>RatesProduct</code> Model.
 */
public class RatesProductCache extends ModelCache<RatesProduct> {

  /**
   * Constructor
   */
  public RatesProductCache(String obj) throws UnsupportedEncodingException {
    super(obj);
  }

  public RatesProductCache(byte[] rawData) throws UnsupportedEncodingException {
    super(rawData);
  }
  
	public RatesProductCache(byte[] rawData, boolean isGzipped)
			throws UnsupportedEncodingException {
		super(rawData);
	}

	public RatesProductCache(String obj, boolean stringGZiped)
			throws UnsupportedEncodingException {
		super(obj);
	}


  /**
   * Returns a new empty map each time, so this model has no extra field entries.
   */
  @Override
  protected ConcurrentHashMap<String, ExtraFieldEntry> getExtraFieldSchema(Context context) {
    return new ConcurrentHashMap<String, ExtraFieldEntry>();
  }


  private static final String TOKEN_ELEMENT_ID_TARIFA = "idTarifa";
  private static final String TOKEN_ELEMENT_DESC1 = "desc1";
  private static final String TOKEN_ELEMENT_DESC2 = "desc2";
  private static final String TOKEN_ELEMENT_DESC3 = "desc3";
  private static final String TOKEN_ELEMENT_DESC4 = "desc4";
  private static final String TOKEN_ELEMENT_PRICE = "price";
  
  /**
   * optDouble gives NaN for any absent desc or price key, while an absent id or idTarifa becomes
   * 0, so a missing price shows up as NaN rather than zero. A parse failure is printed and an
   * unfilled RatesProduct is returned instead of null.
   */
  @Override
  public RatesProduct getCacheable(Context context) {
    final RatesProduct product = new RatesProduct();
    JSONObject json;
    try {
      json = new JSONObject(entity);
      product.setId(json.optLong("id"));
      product.setIdTarifa(json.optInt(TOKEN_ELEMENT_ID_TARIFA));
      product.setDesc1(json.optDouble(TOKEN_ELEMENT_DESC1));
      product.setDesc2(json.optDouble(TOKEN_ELEMENT_DESC2));
      product.setDesc3(json.optDouble(TOKEN_ELEMENT_DESC3));
      product.setDesc4(json.optDouble(TOKEN_ELEMENT_DESC4));
      product.setPrice(json.optDouble(TOKEN_ELEMENT_PRICE));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return product;
  }
 


}
