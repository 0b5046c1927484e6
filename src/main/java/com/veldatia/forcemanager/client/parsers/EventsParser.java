/*
 * Parses calendar events: because parseItemByItem returns true, each element of the Result array
 * is cast to a JSONObject and converted to an Agenda by CalendarItem.getAgenda with false.
 */
package com.veldatia.forcemanager.client.parsers;

import com.google.gson.reflect.TypeToken;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.DTO.CalendarItem;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EventsParser extends BaseParserResultList<Agenda> {

    @Override
    protected Type getListType() {
        return new TypeToken<ArrayList<Agenda>>() {
        }.getType();
    }

    @Override
    protected Agenda getItemParsed(Object jsonObjectElement) throws JSONException {
        // A non-object element makes the cast throw ClassCastException, which the JSONException
        // handler in getData does not catch.
        return CalendarItem.getAgenda((JSONObject) jsonObjectElement, false);
    }

    @Override
    protected boolean parseItemByItem() {
        return true;
    }
}
