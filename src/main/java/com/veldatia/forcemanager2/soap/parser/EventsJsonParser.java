/*
 * Reads an events response body as text and hands it to EventsParser to build a ListResult,
 * plugging into the XmlParser base through its readData hook even though the content is parsed as
 * JSON.
 */
package com.veldatia.forcemanager2.soap.parser;

import android.content.Context;

import com.veldatia.forcemanager.client.parsers.EventsParser;
import com.veldatia.forcemanager.client.specifics.ListResult;

import java.io.IOException;
import java.io.InputStream;

public class EventsJsonParser extends XmlParser<ListResult> {

    public EventsJsonParser(Context context, String url) {
        super(context, url);
    }

    @Override
    protected ListResult readData(InputStream in) {
        // Any exception, from reading the stream or from EventsParser, is caught and turned into a
        // null result, so callers must treat null as a failed parse.
        try {
            String jsonString = getString(in);
            return new EventsParser().getData(jsonString);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected String getString(InputStream in) throws IOException {
        return super.getString(in);
    }
}
