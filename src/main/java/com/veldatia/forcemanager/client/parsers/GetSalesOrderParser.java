/*
 * Parses one page of sales orders. getSalesOrders runs the inherited getData, and getItemParsed
 * builds each order from a JSONObject element, passing false to SalesOrder. The EOF flag and total
 * row count are copied from the ListResult into the parser's fields.
 */
package com.veldatia.forcemanager.client.parsers;

import com.veldatia.forcemanager.model.DTO.SalesOrder;
import com.veldatia.forcemanager.client.specifics.ListResult;
import com.veldatia.forcemanager.model.interfaces.IModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sales orders of a GetSalesOrders page ("Result", "EOF", "TotalRows").
 */
public class GetSalesOrderParser extends BaseParserResultList<IModel> {

    public static GetSalesOrderParser getSalesOrders(String json) {
        GetSalesOrderParser parser = new GetSalesOrderParser();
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
        return SalesOrder.getSalesOrder((JSONObject) jsonObjectElement, false);
    }
}
