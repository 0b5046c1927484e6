/*
 * Reads one route element into a Route. It takes the numeric id attribute, then the nombre and
 * empresas_total children, and appends newStat entries through readStat. Other children are
 * skipped.
 */
package com.veldatia.forcemanager2.soap.parser;

import android.content.Context;

import com.veldatia.forcemanager.model.Route;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RoutesXmlParser extends EntityXmlParser<Route> {

	private static final String TOKEN_ELEMENT_ROUTE = "route";
	private static final String TOKEN_ELEMENT_NOMBRE = "nombre";
	private static final String TOKEN_ELEMENT_COUNT_EMPRESAS = "empresas_total";
	
	public RoutesXmlParser(Context context, String tag) {
		super(context, tag, TOKEN_ELEMENT_ROUTE);		
	}

	@Override
	protected Route readEntity(XmlPullParser parser) throws XmlPullParserException, IOException, JSONException {

		Route entity = new Route();
		// Long.parseLong throws NumberFormatException if the id attribute is missing or not
		// numeric.
		entity.setId(Long.parseLong(parser.getAttributeValue("", "id")));

		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			// Only newStat ignores case. An id child element, read with readLong, overwrites the
			// id taken from the attribute, e.g. id="3" with <id>8</id> inside leaves 8.
			if (parser.getName().equalsIgnoreCase("newStat"))
				entity.getStats().add(readStat(parser));
			else if (parser.getName().equals("id"))
				entity.setId(readLong(parser));
			else if (parser.getName().equals(TOKEN_ELEMENT_NOMBRE))
				entity.setNombre(readText(parser));
			else if (parser.getName().equals(TOKEN_ELEMENT_COUNT_EMPRESAS))
				entity.setCountEmpresas(readInt(parser));
			else 				
				skip(parser);
		}
		
		return entity;

	}
}
