/*
 * Streams one rate object out of a Jackson parser into public fields. It then hands the values
 * back as a JSON string for caching and as epoch milliseconds for the two dates. The constructor
 * fills the fields, and getJson and the date getters only read them afterwards.
 */
package com.veldatia.forcemanager.model.DTO.hard;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Jackson Entity for <code>Rate2</code>.
 */
public class RatesJacksonEntity extends BaseJacksonEntity {

	/**
	 * A value of -1 or an empty string means the parser never saw that key.
	 */
	public int rowNumber = -1;
	public long id = -1;
	public String name = "";
	public String description = "";
	public String startDate = "";
	public String endDate = "";
	public int idCurrency = -1;
	public String currency = "";
	public String currencySymbol = "";
	public int idSucursal = -1;

	/**
	 * rowNumber and idSucursal are not written, so they do not survive a round trip through this
	 * string. If a put throws, it is printed and the JSON built so far is still returned.
	 */
	public String getJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", id);
			json.put("name", name);
			json.put("description", description);
			json.put("startDate", startDate);
			json.put("endDate", endDate);
			json.put("idCurrency", idCurrency);
			json.put("currency", currency);
			json.put("currency", currency);
			json.put("currencySymbol", currencySymbol);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Parses startDate with the shared date pattern in the default time zone. An empty string, or
	 * one that does not match the pattern, yields -1 instead of an exception.
	 */
	public long getStartDateLong() {
		String pattern = UtilsFunctions.dd_MM_yyyy_HH_mm_ss;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
		try {
			if (!TextUtils.isEmpty(startDate)) {
				Date date = simpleDateFormat.parse(startDate);
				return date.getTime();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	public long getEndDateLong() {
		String pattern = UtilsFunctions.dd_MM_yyyy_HH_mm_ss;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
		try {
			if (!TextUtils.isEmpty(endDate)) {
				Date date = simpleDateFormat.parse(endDate);
				return date.getTime();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Reads tokens until the END_OBJECT that closes the rate or the end of input, matching each
	 * token's current name against the known keys. Unknown names are passed over and leave their
	 * field at its default.
	 */
	public RatesJacksonEntity(JsonParser jp) throws IOException {
		JsonToken nextToken = jp.nextToken();
		while (nextToken != JsonToken.END_OBJECT && nextToken != null) {
			String currentName = jp.getCurrentName();

			if ("RowNumber".equals(currentName)) {
				rowNumber = getInt(jp);
			} else if ("id".equals(currentName)) {
				id = getLong(jp);
			} else if ("name".equals(currentName)) {
				name = getString(jp);
			} else if ("description".equals(currentName)) {
				description = getString(jp);
			} else if ("startDate".equals(currentName)) {
				startDate = getString(jp);
			} else if ("endDate".equals(currentName)) {
				endDate = getString(jp);
			} else if ("idCurrency".equals(currentName)) {
				idCurrency = getInt(jp);
			} else if ("currency".equals(currentName)) {
				currency = getString(jp);
			} else if ("currencySymbol".equals(currentName)) {
				currencySymbol = getString(jp);
			} else if ("idSucursal".equals(currentName)) {
				idSucursal = getInt(jp);
			}
			nextToken = jp.nextToken();
		}
	}

}
