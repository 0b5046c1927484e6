/*
 * Builds a ListResult of documents from a response body with GetDocumentListParser, in one of two
 * modes chosen by a flag. To get signature properties, call
 * setParseDocumentsWithSignatureProperties(true) before parsing runs; otherwise the plain document
 * list factory is used.
 */
package com.veldatia.forcemanager2.soap.parser;

import android.content.Context;

import com.veldatia.forcemanager.client.parsers.GetDocumentListParser;
import com.veldatia.forcemanager.client.specifics.ListResult;

import java.io.InputStream;

public class DocumentsListJsonParser extends XmlParser<ListResult> {

    /**************************************
     * PRIVATE VARIABLES
     **************************************/
    private boolean parseDocumentsWithSignatureProperties = false;

    /**************************************
     * PUBLIC METHODS
     **************************************/
    public DocumentsListJsonParser(Context context, String soapResultString) {
        super(context, soapResultString);
    }

    /**
     * The flag starts as false and is read only when readData runs, so it must be set before then.
     */
    public void setParseDocumentsWithSignatureProperties(boolean parseSignatureProperties) {
        parseDocumentsWithSignatureProperties = parseSignatureProperties;
    }

    @Override
    protected ListResult readData(InputStream inputStream) {
        try {
            ListResult documentsList = new ListResult();
            GetDocumentListParser parser;

            // Both branches copy the items and the parser's EOF_Reached flag in the same way; only
            // the static factory differs.
            if (parseDocumentsWithSignatureProperties) {
                parser = GetDocumentListParser.getDocumentsListWithSignatureProperties(getString(inputStream));

                documentsList.setArrayListItems(parser.items);
                documentsList.setEOF(parser.EOF_Reached);

            }
            else {
                parser = GetDocumentListParser.getDocumentsList(getString(inputStream));
                documentsList.setArrayListItems(parser.items);
                documentsList.setEOF(parser.EOF_Reached);

            }

            return documentsList;
        } catch (Exception e) {
            // Any exception, including a failed parse, is swallowed without logging and reported
            // to the caller as null.
            return null;
        }
    }

}
