/*
 * Parses one page of sales order cards. getSalesOrders runs the inherited getData, and
 * getItemParsed builds each card from a JSONObject element. The page's EOF flag and total row
 * count are copied from the ListResult into the parser's fields.
 */
package com.veldatia.forcemanager.client.parsers;

import com.veldatia.forcemanager.model.DTO.SalesOrderCards;
import com.veldatia.forcemanager.client.specifics.ListResult;
import com.veldatia.forcemanager.model.interfaces.IModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sales order cards of a GetSalesOrders page ("Result", "EOF", "TotalRows").
 */
public class GetSalesOrderCardsParser extends BaseParserResultList<IModel> {

    public static GetSalesOrderCardsParser getSalesOrders(String json) {
        GetSalesOrderCardsParser parser = new GetSalesOrderCardsParser();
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
        return SalesOrderCards.getSalesOrder((JSONObject) jsonObjectElement);
    }
}
