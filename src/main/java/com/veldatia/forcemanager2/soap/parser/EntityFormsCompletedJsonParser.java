/*
 * Converts a completed-forms response into a ListResult through GetEntityFormsCompletedParser,
 * which also receives the context held by the base class. The items and the EOF flag are copied
 * across, and any exception yields null.
 */
package com.veldatia.forcemanager2.soap.parser;

import android.content.Context;

import com.google.gson.JsonParser;
import com.veldatia.forcemanager.client.parsers.GetEntityFormsCompletedParser;
import com.veldatia.forcemanager.client.specifics.ListResult;

import java.io.InputStream;

public class EntityFormsCompletedJsonParser extends XmlParser<ListResult> {

    /**************************************
     * PUBLIC METHODS
     **************************************/
    public EntityFormsCompletedJsonParser(Context context, String soapResultString) {
        super(context, soapResultString);
    }

    /**************************************
     * PRIVATE METHODS
     **************************************/
    @Override
    protected ListResult readData(InputStream inputStream) {
        try {
            GetEntityFormsCompletedParser parser = GetEntityFormsCompletedParser.getEntityFormsCompleted(context, getString(inputStream));
            ListResult formsCompletedList = new ListResult();

            formsCompletedList.setArrayListItems(parser.items);
            // EOF comes straight from the parser's EOF_Reached flag, not from the size of the item
            // list.
            formsCompletedList.setEOF(parser.EOF_Reached);

            return formsCompletedList;
        } catch (Exception e) {
            return null;
        }
    }

    private GetEntityFormsCompletedParser readGson(JsonParser parser) {
        return new GetEntityFormsCompletedParser();
    }

}
