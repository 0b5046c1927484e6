/*
 * Parses one billboard list page. getBillboards runs the inherited getData on the JSON, and
 * getItemParsed builds each Billboard from a JSONObject element. The page's EOF flag and total row
 * count are then copied from the ListResult into the parser's own fields.
 */
package com.veldatia.forcemanager.client.parsers;

import com.veldatia.forcemanager.model.DTO.Billboard;
import com.veldatia.forcemanager.client.specifics.ListResult;
import com.veldatia.forcemanager.model.interfaces.IModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Billboards of a GetBillboardList page ("Result", "EOF", "TotalRows").
 */
public class GetBillboardParser extends BaseParserResultList<IModel> {

    public static GetBillboardParser getBillboards(String json) {
        GetBillboardParser parser = new GetBillboardParser();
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
        return Billboard.getBillboard((JSONObject) jsonObjectElement);
    }
}
