/*
 * Parses one page of sales order lines. getSalesOrdersLines runs the inherited getData, and
 * getItemParsed builds the lines from each JSONObject element. The EOF flag and total row count
 * are then copied from the ListResult into the parser's fields.
 */
package com.veldatia.forcemanager.client.parsers;

import com.veldatia.forcemanager.model.DTO.SalesOrderLines;
import com.veldatia.forcemanager.client.specifics.ListResult;
import com.veldatia.forcemanager.model.interfaces.IModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lines of a GetSalesOrdersLines page ("Result", "EOF", "TotalRows").
 */
public class GetSalesOrderLinesParser extends BaseParserResultList<IModel> {

    public static GetSalesOrderLinesParser getSalesOrdersLines(String json) {
        GetSalesOrderLinesParser parser = new GetSalesOrderLinesParser();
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
        return SalesOrderLines.getSalesOrderLines((JSONObject) jsonObjectElement);
    }
}
