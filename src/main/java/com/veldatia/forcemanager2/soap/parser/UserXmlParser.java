/*
 * Turns one user element of a SOAP response into a Usuario, through the entity-parsing base class,
 * which receives the "usuario" element name. readEntity reads the numeric id attribute first. It
 * then walks the element's direct children, sending each known tag to a typed reader inherited
 * from XmlParser and then to the matching Usuario setter, and it skips unknown tags whole. After
 * the walk, the flag given at construction can turn a view_in_sfm value of -1 into 1.
 */
package com.veldatia.forcemanager2.soap.parser;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.model.Usuario;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UserXmlParser extends EntityXmlParser<Usuario> {

    /**
     * Element name handed to the base class as the tag that wraps one user record.
     */
    private static final String TOKEN_ELEMENT_USUARIO = "usuario";

    /**
     * Child element names matched in readEntity; most are compared ignoring case, but the
     * view_in_* names are compared exactly.
     */
    private static final String TOKEN_ELEMENT_NIC = "strNic";
    private static final String TOKEN_ELEMENT_NOMBRE = "strNombre";
    private static final String TOKEN_ELEMENT_APELLIDOS = "strApellidos";
    private static final String TOKEN_ELEMENT_ENTORNO = "strEntorno";
    private static final String TOKEN_ELEMENT_ID_ENTORNO = "idEntorno";
    private static final String TOKEN_ELEMENT_USER_TYPE = "strUserType";
    private static final String TOKEN_ELEMENT_EMAIL = "strEmail";
    private static final String TOKEN_ELEMENT_EMAIL2 = "strEmail2";
    private static final String TOKEN_ELEMENT_EMAIL3 = "strEmail3";
    private static final String TOKEN_ELEMENT_TELEFONO = "tel1";
    private static final String TOKEN_ELEMENT_MOVIL = "strCellPhone";
    private static final String TOKEN_ELEMENT_MOVIL2 = "strCellPhone2";
    private static final String TOKEN_ELEMENT_PREFIX = "idPrefix";
    private static final String TOKEN_ELEMENT_LAT = "dblLastPositionLat";
    private static final String TOKEN_ELEMENT_LON = "dblLastPositionLon";
    private static final String TOKEN_ELEMENT_RESPONSABLE = "idUsuarioResponsable";
    private static final String TOKEN_ELEMENT_FOTO = "foto";
    private static final String TOKEN_ELEMENT_ACTIVITY_SCORE = "activityScore";
    private static final String TOKEN_ELEMENT_EXTERNAL_ID = "extId";


    //VIEWS
    private static final String TOKEN_ELEMENT_VIEW_IN_ACTIVITIES = "view_in_activities";
    private static final String TOKEN_ELEMENT_VIEW_IN_AGENDA = "view_in_agenda";
    private static final String TOKEN_ELEMENT_VIEW_IN_COMPANIES = "view_in_companies";
    private static final String TOKEN_ELEMENT_VIEW_IN_ATTENDEES = "view_in_agendafullusuarios";
    private static final String TOKEN_ELEMENT_VIEW_IN_OPPORTUNITIES = "view_in_opportunities";
    private static final String TOKEN_ELEMENT_VIEW_IN_SFM = "view_in_sfm";
    private static final String TOKEN_ELEMENT_POSITION_ELAP = "dblLastPositionElapsedMinutes";
    private static final String TOKEN_ELEMENT_IDTARIFA = "idTarifa";
    /**
     * Set once at construction; when true, readEntity replaces a final view_in_sfm of -1 with 1
     * after all children are read.
     */
    private final boolean forceValueSFM;

    public UserXmlParser(Context aContext,
                         String aSoapAction,
                         boolean forceValueSFM) {
        super(aContext, aSoapAction, TOKEN_ELEMENT_USUARIO);
        this.forceValueSFM = forceValueSFM;
    }

    /**
     * Parsea un usuario a partir del parser
     *
     * @throws org.xmlpull.v1.XmlPullParserException
     * @throws java.io.IOException
     */
    @Override
    protected Usuario readEntity(XmlPullParser aParser) throws XmlPullParserException, IOException, JSONException {
        Usuario user = new Usuario();
        // The id attribute is required: if it is absent, getAttributeValue yields null and
        // Long.parseLong throws NumberFormatException, so the user fails before any child is read.
        user.setId(Long.parseLong(aParser.getAttributeValue("", "id")));
        // The loop ends at the first END_TAG seen at this level, which is the user's closing tag,
        // because every branch leaves the parser on the closing tag of the child it consumed
        // (readText, the typed readers and skip all do), so the next call to next() moves past
        // that child; text and other events between children fall to the continue.
        while (aParser.next() != XmlPullParser.END_TAG) {
            if (aParser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            // Each newStat child appends one entry to the stats list, so repeated newStat elements
            // accumulate in document order, while any other repeated element overwrites the
            // earlier value.
            if (aParser.getName().equalsIgnoreCase("newStat")) {
                user.getStats().add(readStat(aParser));
            } else if (aParser.getName().equalsIgnoreCase(TOKEN_ELEMENT_NIC)) {
                user.setNIC(readText(aParser));
            } else if (aParser.getName().equalsIgnoreCase(TOKEN_ELEMENT_NOMBRE)) {
                user.setNombre(readText(aParser));
            } else if (aParser.getName().equalsIgnoreCase(TOKEN_ELEMENT_APELLIDOS)) {
                user.setApellidos(readText(aParser));
            } else if (aParser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID_ENTORNO)) {
                // readLong gives -1 for an empty element, so a missing environment id or manager
                // id becomes -1 rather than 0.
                user.setIdEntorno(readLong(aParser));
            } else if (aParser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ENTORNO)) {
                user.setEnvironment(readText(aParser));
            } else if (aParser.getName().equalsIgnoreCase(TOKEN_ELEMENT_USER_TYPE)) {
                user.setUserType(readText(aParser));
            } else if (aParser.getName().equalsIgnoreCase(TOKEN_ELEMENT_EMAIL)) {
                user.setEmail(readText(aParser));
            } else if (aParser.getName().equalsIgnoreCase(TOKEN_ELEMENT_EMAIL2)) {
                user.setEmail2(readText(aParser));
            } else if (aParser.getName().equalsIgnoreCase(TOKEN_ELEMENT_EMAIL3)) {
                user.setEmail3(readText(aParser));
            } else if (aParser.getName().equalsIgnoreCase(TOKEN_ELEMENT_TELEFONO)) {
                user.setTelefono(readText(aParser));
            } else if (aParser.getName().equalsIgnoreCase(TOKEN_ELEMENT_MOVIL)) {
                user.setMovil(readText(aParser));
            } else if (aParser.getName().equalsIgnoreCase(TOKEN_ELEMENT_MOVIL2)) {
                user.setMovil2(readText(aParser));
            } else if (aParser.getName().equalsIgnoreCase(TOKEN_ELEMENT_PREFIX)) {
                // idPrefix uses the one-argument readInt, which also falls back to -1 on empty
                // text.
                user.setIdPrefix(readInt(aParser));
            } else if (aParser.getName().equalsIgnoreCase(TOKEN_ELEMENT_LAT)) {
                // readDouble accepts a decimal comma, so "40,5" is stored as 40.5; empty text
                // gives -1.
                user.setLat(readDouble(aParser));
            } else if (aParser.getName().equalsIgnoreCase(TOKEN_ELEMENT_LON)) {
                user.setLon(readDouble(aParser));
            } else if (aParser.getName().equalsIgnoreCase(TOKEN_ELEMENT_POSITION_ELAP)) {
                // Empty elapsed-minutes text maps to -1 explicitly, which keeps an unknown value
                // apart from a real 0.
                user.setElapsed_location(readInt(aParser, -1));
            } else if (aParser.getName().equalsIgnoreCase(TOKEN_ELEMENT_RESPONSABLE)) {
                user.setIdResponsable(readLong(aParser));
            } else if (aParser.getName().equalsIgnoreCase(TOKEN_ELEMENT_FOTO)) {
                user.setFoto(readText(aParser));
            } else if (aParser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ACTIVITY_SCORE)) {
                user.setActivityScore(readText(aParser));
            } else if (aParser.getName().equals("symbolCurrency")) {
                user.setSymbolCurrency(readText(aParser));
            } else if (aParser.getName().equals(TOKEN_ELEMENT_VIEW_IN_ACTIVITIES)) {
                // View flags default to 0 when the element is empty; non-numeric text throws
                // NumberFormatException.
                user.setView_in_activities(readInt(aParser, 0));
            } else if (aParser.getName().equals(TOKEN_ELEMENT_VIEW_IN_AGENDA)) {
                user.setView_in_agenda(readInt(aParser, 0));
            } else if (aParser.getName().equals(TOKEN_ELEMENT_VIEW_IN_COMPANIES)) {
                user.setView_in_companies(readInt(aParser, 0));
            } else if (aParser.getName().equals(TOKEN_ELEMENT_VIEW_IN_ATTENDEES)) {
                user.setView_in_attendes(readInt(aParser, 0));
            } else if (aParser.getName().equals(TOKEN_ELEMENT_VIEW_IN_OPPORTUNITIES)) {
                user.setView_in_opportunities(readInt(aParser, 0));
            } else if (aParser.getName().equals(TOKEN_ELEMENT_VIEW_IN_SFM)) {
                user.setView_in_sfm(readInt(aParser, 0));
            } else if (aParser.getName().equals("device_guid")) {
                String uuid = readText(aParser);
                // An empty device_guid is stored as null rather than as an empty string.
                if (TextUtils.isEmpty(uuid)) uuid = null;
                user.setUUID(uuid);
            } else if (aParser.getName().equalsIgnoreCase("strSearchField")) {
                user.setSearchString(readText(aParser));
            } else if (aParser.getName().equalsIgnoreCase(TOKEN_ELEMENT_IDTARIFA)) {
                user.setIdTarifa(readInt(aParser, 0));
            } else if (aParser.getName().equalsIgnoreCase(TOKEN_ELEMENT_EXTERNAL_ID)) {
                user.setExtId(readText(aParser));
            } else {
                // Unrecognised elements are consumed together with all their nested children, so
                // the parser lands on their closing tag and the loop stays in step.
                skip(aParser);
            }
        }

        // Checked after every child, so it sees the final value. An empty view_in_sfm element
        // reads as 0, so -1 here comes either from a literal -1 or from the value the Usuario
        // already held when no view_in_sfm element appeared. With forceValueSFM true, -1 becomes
        // 1; with it false, -1 stays.
        if (user.getView_in_sfm() == -1 && forceValueSFM) {
            user.setView_in_sfm(1);
        }

        return user;
    }
}
