/*
 * Gson adapter that writes numbers unchanged and reads them leniently. Blank or unparsable values
 * become -1 instead of failing the whole document.
 */
package com.veldatia.forcemanager.client.parsers.json;

import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BadLongDeserializer extends TypeAdapter<Number> {
    @Override
    public void write(JsonWriter jsonWriter, Number number) throws IOException {
        if (number == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.value(number);
    }

    @Override
    public Number read(JsonReader jsonReader) throws IOException {
        // A JSON null stays null. It must be consumed with nextNull so the reader moves past it.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        try {
            // nextString accepts both quoted strings and bare numbers, so "12" and 12 both give
            // 12L. A value such as 1.5 fails Long.parseLong and returns -1.
            String stringValue = jsonReader.nextString();
            if (TextUtils.isEmpty(stringValue)) {
                return -1L;
            }
            return Long.parseLong(stringValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1L;
    }
}
