/*
 * Parses one document list page in either of two modes. Each factory fixes the mode at
 * construction, then the shared parse method runs the inherited getData and copies the EOF flag
 * and total row count from the ListResult.
 */
package com.veldatia.forcemanager.client.parsers;

import com.veldatia.forcemanager.client.specifics.ListResult;
import com.veldatia.forcemanager.model.DTO.DocumentJson;
import com.veldatia.forcemanager.model.interfaces.IModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Documents of a GetDocumentList page ("Result", "EOF", "TotalRows"), with or without the
 * signature properties of each document.
 */
public class GetDocumentListParser extends BaseParserResultList<IModel> {

    /**
     * Fixed per instance; it decides which DocumentJson method builds every element.
     */
    private final boolean withSignatureProperties;

    /**
     * The constructor is private, so instances come only from the two factories.
     */
    private GetDocumentListParser(boolean withSignatureProperties) {
        this.withSignatureProperties = withSignatureProperties;
    }

    public static GetDocumentListParser getDocumentsList(String json) {
        return parse(new GetDocumentListParser(false), json);
    }

    public static GetDocumentListParser getDocumentsListWithSignatureProperties(String json) {
        return parse(new GetDocumentListParser(true), json);
    }

    private static GetDocumentListParser parse(GetDocumentListParser parser, String json) {
        ListResult result = parser.getData(json);
        // A null EOF counts as not reached.
        parser.EOF_Reached = Boolean.TRUE.equals(result.getEOF());
        parser.totalRows = result.getTotalRows();
        return parser;
    }

    @Override
    protected boolean parseItemByItem() {
        return true;
    }

    @Override
    protected IModel getItemParsed(Object jsonObjectElement) throws JSONException {
        JSONObject json = (JSONObject) jsonObjectElement;
        return withSignatureProperties ? DocumentJson.getDocumentWithSignatureProperties(json) : DocumentJson.getDocument(json);
    }
}
