/*
 * Helpers for Jackson streaming readers: each advances the parser one token onto a field's value
 * and reads it, returning a fixed default when that value is JSON null.
 */
package com.veldatia.forcemanager.model.DTO.rates;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public abstract class BaseJacksonEntity {

    protected float getFloat(JsonParser parser) throws IOException {
        if (parser.nextToken() != JsonToken.VALUE_NULL) {
            return parser.getFloatValue();
        }
        return 0f;
    }

    protected int getInt(JsonParser parser) throws IOException {
        if (parser.nextToken() != JsonToken.VALUE_NULL) {
            return parser.getIntValue();
        }
        return 0;
    }

    protected String getString(JsonParser parser) throws IOException {
        if (parser.nextToken() != JsonToken.VALUE_NULL) {
            return parser.getText();
        }
        return "";
    }

    /**
     * Unlike the other readers, a JSON null here yields -1 rather than zero or empty text, so a
     * caller can't tell null apart from an explicit -1.
     */
    protected long getLong(JsonParser parser) throws IOException {
        if (parser.nextToken() != JsonToken.VALUE_NULL) {
            return parser.getLongValue();
        }
        return -1;
    }
}
