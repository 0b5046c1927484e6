/*
 * Reads one product-rate row (ids, four discounts and a price) from a Jackson stream and
 * serialises it back with org.json. The constructor walks the object's field names using the
 * inherited int and long readers and its own double reader. getJson writes every field except
 * rowNumber.
 */
package com.veldatia.forcemanager.model.DTO.hard;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import org.json.JSONObject;

public class ProductsRatesJacksonEntity extends BaseJacksonEntity{

    /**
     * product rates
     */

    public int rowNumber;

    public long id;

    public int idTarifa;

    public double desc1;

    public double desc2;

    public double desc3;

    public double desc4;

    public double price;

    /**
     * Every field starts at -1, which survives only when the key is absent from the stream; a key
     * present with null becomes 0 instead.
     */
    public ProductsRatesJacksonEntity(JsonParser jParser) throws IOException {
        this.rowNumber = -1;
        this.id = -1;
        this.idTarifa = -1;
        this.desc1 = -1;
        this.desc2 = -1;
        this.desc3 = -1;
        this.desc4 = -1;
        this.price = -1;

        JsonToken jsonToken = jParser.nextToken();
        // Loop until the end of the object
        while ( jsonToken != JsonToken.END_OBJECT && jsonToken != null) {

            // Get the current token (should be the name)
            String name = jParser.getCurrentName();

            if ("RowNumber".equals(name)) {
                this.rowNumber = getInt(jParser);

            } else if ("id".equals(name)) {
                this.id = getLong(jParser);

            }  else if ("idTarifa".equals(name)) {
                this.idTarifa = getInt(jParser);

            } else if ("desc1".equals(name)) {
                // Discounts and price are read as double.
                this.desc1 = readDouble(jParser);

            } else if ("desc2".equals(name)) {
                this.desc2 = readDouble(jParser);

            } else if ("desc3".equals(name)) {
                this.desc3 = readDouble(jParser);

            }   else if ("desc4".equals(name)) {
                this.desc4 = readDouble(jParser);

            }   else if ("price".equals(name)) {
                this.price = readDouble(jParser);

            }
            jsonToken = jParser.nextToken();
        }
    }

    /**
     * Steps onto the value and converts it with Jackson's getValueAsDouble, which returns 0 for
     * null or for a value it cannot convert; numeric text is converted too.
     */
    private static double readDouble(JsonParser jParser) throws IOException {
        jParser.nextToken();
        return jParser.getValueAsDouble(0);
    }
    /**
     * If a put throws, the keys added before it are still returned, because the catch only prints
     * the trace.
     */
    public String getJson() {
        JSONObject json = new JSONObject();

        try {
            json.put("id", this.id);
            json.put("idTarifa", this.idTarifa);
            json.put("desc1", this.desc1);
            json.put("desc2", this.desc2);
            json.put("desc3", this.desc3);
            json.put("desc4", this.desc4);
            json.put("price", this.price);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
