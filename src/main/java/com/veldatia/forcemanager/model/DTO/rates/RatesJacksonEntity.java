/*
 * Reads one rate row from a Jackson stream into public fields, writes it back as org.json text,
 * and converts its date strings to epoch milliseconds. The constructor walks field names until the
 * object ends and sends each known key to a base class reader; getJson emits the keys RatesCache
 * reads, and the two date getters parse the stored text on demand.
 */
package com.veldatia.forcemanager.model.DTO.rates;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.io.IOException;
import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class RatesJacksonEntity extends BaseJacksonEntity {

     /**
      * -1 and empty text mark keys that never appeared; a JSON null stores 0 for ints, -1 for id,
      * or empty text, through the base readers.
      */
     public int rowNumber = -1;
     public long id = -1L;
     public String name = "";
     public String description = "";
     public String startDate = "";
     public String endDate = "";
     public int idCurrency = -1;
     public String currency = "";
     public String currencySymbol = "";
     public int idSucursal = -1;

    public RatesJacksonEntity(JsonParser parser) throws IOException {
        JsonToken token = parser.nextToken();
        // Each reader advances onto the value, so the nextToken at the loop's end moves to the
        // following field name or the closing END_OBJECT; a null token means the input ended.
        while (token != JsonToken.END_OBJECT && token != null) {
            String name = parser.getCurrentName();
            if ("RowNumber".equals(name)) {
                this.rowNumber = getInt(parser);
            } else if ("id".equals(name)) {
                this.id = getLong(parser);
            } else if ("name".equals(name)) {
                this.name = getString(parser);
            } else if ("description".equals(name)) {
                this.description = getString(parser);
            } else if ("startDate".equals(name)) {
                this.startDate = getString(parser);
            }  else if ("endDate".equals(name)) {
                this.endDate = getString(parser);
            } else if ("idCurrency".equals(name)) {
                this.idCurrency = getInt(parser);
            } else if ("currency".equals(name)) {
                this.currency = getString(parser);
            } else if ("currencySymbol".equals(name)) {
                this.currencySymbol= getString(parser);
            } else if ("idSucursal".equals(name)) {
                this.idSucursal = getInt(parser);
            }
            token = parser.nextToken();
        }
    }

    /**
     * rowNumber and idSucursal are not written; exceptions are printed and whatever was put is
     * returned.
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
     * Parses startDate with the UtilsFunctions.dd_MM_yyyy_HH_mm_ss pattern in the device's default
     * time zone; returns -1 when the text is empty or can't be parsed.
     */
    public long getStartDateLong() {
        long value = -1;
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(UtilsFunctions.dd_MM_yyyy_HH_mm_ss);
        try {
            if(!TextUtils.isEmpty(startDate)) {
                value = simpleDateFormat.parse(startDate).getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Same parsing and -1 result as getStartDateLong, applied to endDate.
     */
    public long getEndDateLong() {
        long value = -1;
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(UtilsFunctions.dd_MM_yyyy_HH_mm_ss);
        try {
            if(!TextUtils.isEmpty(endDate)) {
                value = simpleDateFormat.parse(endDate).getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
