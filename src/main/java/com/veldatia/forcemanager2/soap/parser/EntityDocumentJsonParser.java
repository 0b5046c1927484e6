/*
 * Maps an entity's document JSON straight onto GetDocumentEntityParser with Gson, then wraps its
 * entity document list in a ListResult.
 */
package com.veldatia.forcemanager2.soap.parser;

import android.content.Context;

import com.google.gson.Gson;
import com.veldatia.forcemanager.client.parsers.GetDocumentEntityParser;
import com.veldatia.forcemanager.client.specifics.ListResult;

import java.io.InputStream;

public class EntityDocumentJsonParser extends XmlParser<ListResult> {

    /**************************************
     * PUBLIC METHODS
     **************************************/
    public EntityDocumentJsonParser(Context context, String soapResultString) {
        super(context, soapResultString);
    }

    /**************************************
     * PRIVATE METHODS
     **************************************/
    @Override
    protected ListResult readData(InputStream inputStream) {
        try {
            Gson gson = new Gson();
            GetDocumentEntityParser parser = gson.fromJson(getString(inputStream), GetDocumentEntityParser.class);
            ListResult documentsList = new ListResult();

            // Only the items are set here; the EOF flag keeps whatever ListResult starts with.
            // Gson returns null for an empty body, so that case throws here and is turned into
            // null by the catch.
            documentsList.setArrayListItems(parser.getEntityDocumentList());

            return documentsList;
        } catch (Exception e) {
            // Every failure, whether malformed JSON or a null result, is silent and yields null.
            return null;
        }
    }

}
