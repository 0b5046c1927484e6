/*
 * Parses one page of completed forms. The factory stores the Context, runs the inherited getData,
 * and copies the EOF flag and total row count from the ListResult. getItemParsed passes that
 * Context to EntityForm for each JSONObject element.
 */
package com.veldatia.forcemanager.client.parsers;

import android.content.Context;

import com.veldatia.forcemanager.client.specifics.ListResult;
import com.veldatia.forcemanager.model.EntityForm;
import com.veldatia.forcemanager.model.interfaces.IModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Completed forms of a GetFormsCompleted page ("Result", "EOF", "TotalRows").
 */
public class GetEntityFormsCompletedParser extends BaseParserResultList<IModel> {

    private Context context;

    public static GetEntityFormsCompletedParser getEntityFormsCompleted(Context context, String json) {
        GetEntityFormsCompletedParser parser = new GetEntityFormsCompletedParser();
        // Set before getData, so any getItemParsed call made from it already sees the context.
        parser.context = context;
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
        return EntityForm.getEntityForm(context, (JSONObject) jsonObjectElement);
    }
}
