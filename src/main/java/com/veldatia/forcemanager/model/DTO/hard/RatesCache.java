/*
 * Rebuilds a Rate2 from the JSON string that ModelCache holds as entity. The constructors only
 * pass their data to the base class. getCacheable reads the same keys that
 * RatesJacksonEntity.getJson writes, and getExtraFieldSchema declares no extra fields.
 */
package com.veldatia.forcemanager.model.DTO.hard;

import android.content.Context;

import com.veldatia.forcemanager.model.ExtraFieldEntry;
import com.veldatia.forcemanager.model.Rate2;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Generic Cache Entity for <code>Rate2</code> Model.
 */
public class RatesCache extends ModelCache<Rate2> {

  /**
   * Constructor
   */
  public RatesCache(String obj) throws UnsupportedEncodingException {
    super(obj);
  }

  public RatesCache(byte[] rawData) throws UnsupportedEncodingException {
    super(rawData);
  }

  public RatesCache(byte[] rawData, boolean isGzipped)
			throws UnsupportedEncodingException {
		super(rawData);
	}

	public RatesCache(String obj, boolean stringGZiped)
			throws UnsupportedEncodingException {
		super(obj);
	}

  /**
   * Returns a fresh empty map on each call, so rates carry no extra field entries.
   */
  @Override
  protected ConcurrentHashMap<String, ExtraFieldEntry> getExtraFieldSchema(
      Context context) {
    return new ConcurrentHashMap<String, ExtraFieldEntry>();
  }


  private static final String TOKEN_ELEMENT_CURR = "currency";
  private static final String TOKEN_ELEMENT_CURR_SYMBOL = "currencySymbol";
  private static final String TOKEN_ELEMENT_DESC = "description";
  private static final String TOKEN_ELEMENT_ID_CURR = "idCurrency";
  private static final String TOKEN_ELEMENT_NAME = "name";
  private static final String TOKEN_ELEMENT_STARTDATE = "startDate";
  private static final String TOKEN_ELEMENT_ENDATE = "endDate";

  /**
   * Missing keys fall back to the org.json defaults: 0 for id and idCurrency, and an empty string
   * for the text fields. If entity is not valid JSON, the exception is only printed and a Rate2
   * with no setter called is returned, so callers never get null from here.
   */
  @Override
  public Rate2 getCacheable(Context context) {
    final Rate2 rate = new Rate2();
    JSONObject json;
    try {
      json = new JSONObject(entity);
      rate.setId(json.optLong("id"));
      rate.setName(json.optString(TOKEN_ELEMENT_NAME));
      rate.setDescription(json.optString(TOKEN_ELEMENT_DESC));
      rate.setIdCurrency(json.optInt(TOKEN_ELEMENT_ID_CURR));
      rate.setCurrency(json.optString(TOKEN_ELEMENT_CURR));
      rate.setSymbolCurrency(json.optString(TOKEN_ELEMENT_CURR_SYMBOL));
      rate.setStartDate(json.optString(TOKEN_ELEMENT_STARTDATE));
      rate.setEndDate(json.optString(TOKEN_ELEMENT_ENDATE));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return rate;
  }


}
