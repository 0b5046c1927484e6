/*
 * Helpers for subclasses that walk a Jackson token stream by hand: each one reads the value token
 * after a field name and falls back to a fixed default when that value is JSON null.
 */
package com.veldatia.forcemanager.model.DTO.hard;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public abstract class BaseJacksonEntity{

    /**
     * Advances from the field name onto its value, so a JSON null yields 0.
     */
    protected float getFloat(JsonParser jParser) throws IOException {
        float value = 0;
        JsonToken jsonToken = jParser.nextToken();
        if (jsonToken != JsonToken.VALUE_NULL) {
            value = jParser.getFloatValue();
        }
        return value;
    }

    protected int getInt(JsonParser jParser) throws IOException {

        int value = 0;
        JsonToken jsonToken = jParser.nextToken();
        if (jsonToken != JsonToken.VALUE_NULL) {
            value = jParser.getIntValue();
        }
        return value;
    }

    protected String getString(JsonParser jParser) throws IOException {

        String value = "";
        JsonToken jsonToken = jParser.nextToken();
        if (jsonToken != JsonToken.VALUE_NULL) {
            value = jParser.getText();
        }
        return value;
    }

    /**
     * Unlike the int and float readers, a null value here gives -1, not 0.
     */
    protected long getLong(JsonParser jParser) throws IOException {

        long value = -1;
        JsonToken jsonToken = jParser.nextToken();
        if (jsonToken != JsonToken.VALUE_NULL) {
            value = jParser.getLongValue();
        }
        return value;
    }
}
