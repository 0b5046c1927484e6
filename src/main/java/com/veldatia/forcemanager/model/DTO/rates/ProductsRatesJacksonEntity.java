/*
 * Reads one rate-product row from a Jackson stream into public fields and can write it back out as
 * org.json text. The constructor walks field names until the object ends, using the base class
 * readers for each recognised key; getJson writes the same keys that RatesProductCache reads.
 */
package com.veldatia.forcemanager.model.DTO.rates;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import org.json.JSONObject;

public class ProductsRatesJacksonEntity extends BaseJacksonEntity {

    /**
     * -1 marks a key that never appeared; a JSON null stores the reader's default instead, 0 for
     * these ints and floats.
     */
    public int rowNumber = -1;
    public long id = -1L;
    public int idTarifa = -1;
    public double desc1 = -1.0;
    public double desc2 = -1.0;
    public double desc3 = -1.0;
    public double desc4 = -1.0;
    public double price = -1.0;


    public ProductsRatesJacksonEntity(JsonParser parser) throws IOException {
        JsonToken token = parser.nextToken();
        while (token != JsonToken.END_OBJECT && token != null) {
            String name = parser.getCurrentName();
            if ("RowNumber".equals(name)) {
                this.rowNumber = getInt(parser);
            } else if ("id".equals(name)) {
                this.id = getLong(parser);
            } else if ("idTarifa".equals(name)) {
                this.idTarifa = getInt(parser);
            } else if ("desc1".equals(name)) {
                // Discounts and price are read as float and widened to double, so they keep only
                // float precision.
                this.desc1 = getFloat(parser);
            }  else if ("desc2".equals(name)) {
                this.desc2 = getFloat(parser);
            } else if ("desc3".equals(name)) {
                this.desc3 = getFloat(parser);
            } else if ("desc4".equals(name)) {
                this.desc4= getFloat(parser);
            } else if ("price".equals(name)) {
                this.price = getFloat(parser);
            }
            token = parser.nextToken();
        }
    }

    /**
     * rowNumber is not written; on a put failure the trace is printed and the keys added so far
     * are returned.
     */
    public String getJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("idTarifa", idTarifa);
            json.put("desc1", desc1);
            json.put("desc2", desc2);
            json.put("desc3", desc3);
            json.put("desc4", desc4);
            json.put("price", price);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
