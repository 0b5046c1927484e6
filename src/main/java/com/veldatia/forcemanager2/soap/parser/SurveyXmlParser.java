/*
 * Builds one Survey from each SurveyReported element, the element name being passed up to the base
 * EntityXmlParser in the constructor. readEntity takes the numeric id from the element's
 * attribute, then walks its child elements. Each known name goes to a typed read helper and the
 * matching setter, every newStat child is collected into the survey's stats list, and anything
 * else is skipped.
 */
package com.veldatia.forcemanager2.soap.parser;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.model.Survey;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SurveyXmlParser extends EntityXmlParser<Survey> {

    /**
     * Element name handed to the base parser as the marker for each survey; the other constants
     * are child element names matched inside it.
     */
    private static final String TOKEN_ELEMENT_SURVEYS = "SurveyReported";
    private static final String TOKEN_ELEMENT_NAME = "name";
    private static final String TOKEN_ELEMENT_DESC = "SurveyDescription";
    private static final String TOKEN_ELEMENT_SURVEY_TYPE = "idTipoSurvey";
    private static final String TOKEN_ELEMENT_SURVEY_TYPE_DESC = "TipoSurvey";
    private static final String TOKEN_ELEMENT_ID_EMPRESA = "idEmpresa";
    private static final String TOKEN_ELEMENT_EMPRESA = "strEmpresa";
    private static final String TOKEN_ELEMENT_DATE = "dtDate";
    private static final String TOKEN_ELEMENT_IS_GEOCODED = "blnGeocoded";
    private static final String TOKEN_ELEMENT_COMMENTS = "SurveyReportedComment";
    private static final String TOKEN_ELEMENT_LAT = "dbllat";
    private static final String TOKEN_ELEMENT_LON = "dbllon";
    private static final String TOKEN_ELEMENT_ACCURACY = "intGeoAccuracy";

    public SurveyXmlParser(Context context, String path) {
        super(context, path, TOKEN_ELEMENT_SURVEYS);
    }

    @Override
    protected Survey readEntity(XmlPullParser parser) throws XmlPullParserException, IOException, JSONException {
        Survey survey = new Survey();
        // The id attribute is required: if it is absent or not a whole number, Long.parseLong
        // throws NumberFormatException and no survey is returned.
        survey.setId(Long.parseLong(parser.getAttributeValue("", "id")));
        // The loop relies on each branch consuming its whole child element, so the first END_TAG
        // it meets is the survey element's own closing tag; text and other events between children
        // fall through to the continue.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            } else if (parser.getName().equalsIgnoreCase("newStat")) {
                survey.getStats().add(readStat(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_NAME)) {
                survey.setName(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_DESC)) {
                survey.setDescription(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_SURVEY_TYPE)) {
                survey.setTipoSurvey(readInt(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_SURVEY_TYPE_DESC)) {
                survey.setDescTipoSurvey(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ID_EMPRESA)) {
                survey.setIdEmpresa(readLong(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_EMPRESA)) {
                survey.setEmpresa(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_DATE)) {
                survey.setDate(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_IS_GEOCODED)) {
                survey.setGeoCoded(getBoolean(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_COMMENTS)) {
                survey.setComments(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_LAT)) {
                survey.setLat(readDouble(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_LON)) {
                survey.setLon(readDouble(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACCURACY)) {
                survey.setGeoAccuracy(readInt(parser));
            } else if (parser.getName().equals("device_guid")) {
                // An empty device_guid is stored as null, so the UUID is either a non-empty string
                // or null.
                String st = readText(parser);
                survey.setUUID(TextUtils.isEmpty(st) ? null : st);
            } else if (parser.getName().equalsIgnoreCase("strSearchField")) {
                survey.setSearchString(readText(parser));
            } else {
                // Unknown children are skipped whole, which keeps the loop aligned on the survey's
                // end tag.
                skip(parser);
            }

        }
        return survey;
    }


}
