/*
 * Turns one XML element named Notifications into a NotificationFM; the base class receives that
 * name and hands each such element to readEntity. readEntity reads the numeric id attribute, then
 * walks the direct children, sending each by tag name to a typed read helper and the matching
 * setter. Most names match case-insensitively; only device_guid is compared exactly. newStat
 * children append to the stats list, unknown children are skipped, and the walk ends at the first
 * end tag on this level, which is the notification's own.
 */
package com.veldatia.forcemanager2.soap.parser;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.model.NotificationFM;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NotificationXmlParser extends EntityXmlParser<NotificationFM>{

    /**
     * Wrapping element name passed to the base class; readEntity only ever sees its children.
     */
    private static final String TOKEN_ELEMENT_NOTIFICATION = "Notifications";

    private static final String TOKEN_ELEMENT_BLN_READ = "blnRead";
    private static final String TOKEN_ELEMENT_ACTION_DATE = "dtActionDate";
    private static final String TOKEN_ELEMENT_ACTION_DATE_TIMESTAMP = "dtActionDate_timestamp";

    private static final String TOKEN_ELEMENT_ACTION_ACTION = "actionable";
    private static final String TOKEN_ELEMENT_CAPTION = "strCaption";
    private static final String TOKEN_ELEMENT_SUBJECT = "strSubject";
    private static final String TOKEN_ELEMENT_USER_FROM = "strUserFrom";
    private static final String TOKEN_ELEMENT_ID_USER_FROM = "idUserFrom";
    private static final String TOKEN_ELEMENT_BODY = "strBody";
    private static final String TOKEN_ELEMENT_ID_EXPEDIENTE = "idexpediente";
    private static final String TOKEN_ELEMENT_ID_CUSTOM_ACTIVITY = "idCustomActivity";
    private static final String TOKEN_ELEMENT_ID_PHONE_CALL = "idPhoneCallLog";
    private static final String TOKEN_ELEMENT_ID_INTERNET_EMAIL = "idInternetEmail";
    private static final String TOKEN_ELEMENT_ID_MESSAGE = "idMessage";
    private static final String TOKEN_ELEMENT_EXPEDIENTE = "expediente";
    private static final String TOKEN_ELEMENT_ID_EMPRESA = "idempresa";
    private static final String TOKEN_ELEMENT_EMPRESA = "empresa";
    private static final String TOKEN_ELEMENT_ID_CONTACTO = "idContacto";
    private static final String TOKEN_ELEMENT_CONTACTO = "contacto";
    private static final String TOKEN_ELEMENT_ID_AGENDA = "idAgenda";
    private static final String TOKEN_ELEMENT_AGENDA = "agenda";
    private static final String TOKEN_ELEMENT_ID_DOCUMENTO = "idDocumento";
    private static final String TOKEN_ELEMENT_DOCUMENTO = "documento";
    private static final String TOKEN_ELEMENT_ID_GESTION = "idgestion";
    private static final String TOKEN_ELEMENT_IS_TAREA = "isTask";
    private static final String TOKEN_ELEMENT_ID_SUBTYPE = "subType";

    /**
     * Only the context, the base URL and the fixed element name are forwarded to the base class.
     */
    public NotificationXmlParser(final Context context, final String urlBase) {
        super(context, urlBase, TOKEN_ELEMENT_NOTIFICATION);
    }

    @Override
    protected NotificationFM readEntity(XmlPullParser parser) throws XmlPullParserException, IOException, JSONException {

        NotificationFM action = new NotificationFM();
        // Must read the attribute before advancing, while still on the start tag. A missing or
        // non-numeric id makes Long.parseLong throw NumberFormatException, which aborts this
        // notification.
        action.setId(Long.parseLong(parser.getAttributeValue("", "id")));

        // Relies on every helper leaving the parser on the child's end tag; otherwise a child's
        // </strBody> would end the loop and later fields would be lost.
        while (parser.next() != XmlPullParser.END_TAG) {
            // Text and whitespace between children are skipped; only start tags are dispatched.
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // The stat element name is written inline here and matched case-insensitively; each
            // occurrence appends one stat.
            if (name.equalsIgnoreCase("newStat")) {
                action.getStats().add(readStat(parser));

            } else if (name.equalsIgnoreCase(TOKEN_ELEMENT_BLN_READ)) {
                action.setBlnRead(getBoolean(parser));

            } else if (name.equalsIgnoreCase(TOKEN_ELEMENT_ACTION_DATE)) {
                action.setDtActionDate(readText(parser));

            } else if (name.equalsIgnoreCase(TOKEN_ELEMENT_ACTION_DATE_TIMESTAMP)) {
                // The action date is kept twice: as raw text from dtActionDate and as a long from
                // this timestamp element.
                action.setDtActionDateTimeStamp(readLong(parser));

            } else if (name.equalsIgnoreCase(TOKEN_ELEMENT_ACTION_ACTION)) {
                action.setActionable(getBoolean(parser));

            } else if (name.equalsIgnoreCase(TOKEN_ELEMENT_CAPTION)) {
                action.setStrCaption(readText(parser));

            } else if (name.equalsIgnoreCase(TOKEN_ELEMENT_SUBJECT)) {
                action.setStrSubject(readText(parser));

            } else if (name.equalsIgnoreCase(TOKEN_ELEMENT_USER_FROM)) {
                action.setStrUserFrom(readText(parser));

            } else if (name.equalsIgnoreCase(TOKEN_ELEMENT_ID_USER_FROM)) {
                action.setIdUserFrom(readLong(parser));

            } else if (name.equalsIgnoreCase(TOKEN_ELEMENT_BODY)) {
                action.setStrBody(readText(parser));

            } else if (name.equalsIgnoreCase(TOKEN_ELEMENT_ID_EXPEDIENTE)) {
                // Names are compared in full, so idexpediente and expediente never collide even
                // though one contains the other; the id goes to a long and the label to text.
                action.setIdexpediente(readLong(parser));

            } else if (name.equalsIgnoreCase(TOKEN_ELEMENT_EXPEDIENTE)) {
                action.setExpediente(readText(parser));

            } else if (name.equalsIgnoreCase(TOKEN_ELEMENT_ID_EMPRESA)) {
                action.setIdempresa(readLong(parser));

            } else if (name.equalsIgnoreCase(TOKEN_ELEMENT_EMPRESA)) {
                action.setEmpresa(readText(parser));

            } else if (name.equalsIgnoreCase(TOKEN_ELEMENT_ID_CONTACTO)) {
                action.setIdContacto(readLong(parser));

            } else if (name.equalsIgnoreCase(TOKEN_ELEMENT_CONTACTO)) {
                action.setContacto(readText(parser));

            } else if (name.equalsIgnoreCase(TOKEN_ELEMENT_ID_AGENDA)) {
                action.setIdAgenda(readLong(parser));

            } else if (name.equalsIgnoreCase(TOKEN_ELEMENT_AGENDA)) {
                action.setAgenda(readText(parser));

            } else if (name.equalsIgnoreCase(TOKEN_ELEMENT_ID_DOCUMENTO)) {
                action.setIdDocumento(readLong(parser));

            } else if (name.equalsIgnoreCase(TOKEN_ELEMENT_DOCUMENTO)) {
                action.setDocumento(readText(parser));

            } else if (name.equalsIgnoreCase(TOKEN_ELEMENT_ID_GESTION)) {
                action.setIdGestion(readLong(parser));

            } else if (name.equalsIgnoreCase(TOKEN_ELEMENT_IS_TAREA)) {
                // The task flag uses readBoolean, unlike the getBoolean calls for the read and
                // actionable flags.
                action.setIsTarea(readBoolean(parser));

            } else if (name.equalsIgnoreCase(TOKEN_ELEMENT_ID_PHONE_CALL)) {
                action.setIdPhoneCallLog(
                        readLong(parser));

            } else if (name.equalsIgnoreCase(TOKEN_ELEMENT_ID_CUSTOM_ACTIVITY)) {
                action.setIdCustomActivity(readLong(parser));

            } else if (name.equalsIgnoreCase(TOKEN_ELEMENT_ID_INTERNET_EMAIL)) {
                action.setIdInternetEmail(readLong(parser));

            } else if (name.equalsIgnoreCase(TOKEN_ELEMENT_ID_SUBTYPE)) {
                // The subtype is the one int among these ids; every other related id is read as a
                // long.
                action.setIdSubtype(readInt(parser));

            } else if (name.equalsIgnoreCase(TOKEN_ELEMENT_ID_MESSAGE)) {
                action.setIdMessage(readLong(parser));

            } else if (name.equals("device_guid")) {
                String UUID = readText(parser);
                UUID = TextUtils.isEmpty(UUID) ? null : UUID;
                action.setUUID(UUID);
            } else if (name.equalsIgnoreCase("strSearchField")) {
                action.setSearchString( readText(parser));

            } else {
                // Unrecognised children are skipped so the loop stays aligned with the
                // notification's end tag.
                skip(parser);
            }
        }
        // Fields whose elements were absent keep whatever the new NotificationFM already held.
        return action;
    }
}
