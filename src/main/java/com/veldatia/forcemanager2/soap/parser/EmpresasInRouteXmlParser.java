/*
 * Parses the company entries of a route response into CompanyRoute objects. The base
 * EntityXmlParser is given the "empresa" element name, and readEntity maps one such element.
 * readEntity takes the numeric id attribute, then walks the children. It reads the name, rating id
 * and description, cycle state, the isDescartada flag, days since the last check-in and any stat
 * entries, and skips everything else.
 */
package com.veldatia.forcemanager2.soap.parser;

import android.content.Context;

import com.veldatia.forcemanager.model.CompanyRoute;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EmpresasInRouteXmlParser extends EntityXmlParser<CompanyRoute> {
	/**************************************
	 * CONSTANTS
	 **************************************/
	private static final String TOKEN_ELEMENT_EMPRESA = "empresa";
	/**
	 * These tag names must match exactly, because only newStat is compared ignoring case.
	 */
	private static final String TOKEN_ELEMENT_NOMBRE = "nombre";
	private static final String TOKEN_ELEMENT_IS_DESCARTADA = "isDescartada";
	private static final String TOKEN_ELEMENT_LAST_CHECKIN = "diasDesdeCheckin";
	private static final String TOKEN_ELEMENT_CALIFICACION_ID = "idCalificacion";
	private static final String TOKEN_ELEMENT_CALIFICACION_DESC = "Calificacion";
	private static final String TOKEN_ELEMENT_ESTADO_CICLO = "estado_ciclo";

	/**************************************
	 * METHODS
	 **************************************/
	public EmpresasInRouteXmlParser(Context context, String soapResultString) {
		super(context, soapResultString, TOKEN_ELEMENT_EMPRESA);
	}

	@Override
	protected CompanyRoute readEntity(XmlPullParser parser) throws XmlPullParserException, IOException, JSONException {
		// read only specific element
		CompanyRoute empresa = new CompanyRoute();
		// A missing or non-numeric id attribute makes Long.parseLong throw NumberFormatException,
		// which ends this entity's parse.
		empresa.setId(Long.parseLong(parser.getAttributeValue("", "id")));
		// Stops at the first end tag, so every branch must consume its whole child element.
		// Otherwise the company's closing tag would be mistaken for a child's.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			if (parser.getName().equalsIgnoreCase("newStat")) {
				empresa.getStats().add(readStat(parser));

			} else if (parser.getName().equals(TOKEN_ELEMENT_NOMBRE)) {
				empresa.setNombre(readText(parser));

			} else if (parser.getName().equals(TOKEN_ELEMENT_IS_DESCARTADA)) {
				empresa.setEstaDescartada(getBooleanFrom0_1(parser));

			} else if (parser.getName().equals(TOKEN_ELEMENT_LAST_CHECKIN)) {
				// Days since the last check-in and the rating id are both read as longs, not ints.
				empresa.setDiasDesdeUltimoCheckin(readLong(parser));

			} else if (parser.getName().equals(TOKEN_ELEMENT_CALIFICACION_ID)) {
				empresa.setCalificacionId(readLong(parser));

			} else if (parser.getName().equals(TOKEN_ELEMENT_CALIFICACION_DESC)) {
				empresa.setCalificacionDesc(readText(parser));

			} else if (parser.getName().equals(TOKEN_ELEMENT_ESTADO_CICLO)) {
				empresa.setEstadoCiclo(readText(parser));

			} else {
				// Unlisted children, and listed names in a different case, are skipped whole so
				// that parsing stays on the sibling level.
				skip(parser);
			}
		}
		return empresa;
	}

}
