/*
 * Turns one XML element named expediente into an Expediente; the base class receives that element
 * name in the constructor and delegates each such element to readEntity. readEntity takes the id
 * from the element's attribute, then walks the direct children, dispatching each by tag name to a
 * typed read helper and the matching setter. newStat children accumulate into the entity's stats
 * list, and any unrecognised child is passed to skip, so unknown tags do not stop the walk. The
 * loop depends on every helper leaving the parser on its child's end tag, so that the next END_TAG
 * seen belongs to the entity itself.
 */
package com.veldatia.forcemanager2.soap.parser;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.model.Expediente;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ExpedientXmlParser extends EntityXmlParser<Expediente> {

    /**
     * Wrapping element name given to the base class; it is never compared inside readEntity, which
     * only sees the children of that element.
     */
    private static final String TOKEN_ELEMENT_EXPEDIENTE = "expediente";

    private static final String TOKEN_ELEMENT_REFERENCIA = "referencia";
    private static final String TOKEN_ELEMENT_ESPECIFICADO = "especificado";
    private static final String TOKEN_ELEMENT_ID_TYPE_EXPEDIENT = "idTypeExpediente";
    private static final String TOKEN_ELEMENT_TYPE_EXPEDIENT = "typeExpediente";
    private static final String TOKEN_ELEMENT_RESPONSABLE = "responsable";
    private static final String TOKEN_ELEMENT_ID_RESPONSABLE = "idResponsable";
    private static final String TOKEN_ELEMENT_EMPRESA1 = "empresa1";
    private static final String TOKEN_ELEMENT_EMPRESA2 = "empresa2";
    private static final String TOKEN_ELEMENT_EMPRESA3 = "empresa3";
    private static final String TOKEN_ELEMENT_DBL_VALOR = "dblValor";
    private static final String TOKEN_ELEMENT_DTPREVFECHAVENTA = "dtprevfechaventa";
    private static final String TOKEN_ELEMENT_PREV_VENTA_TIMESTAMP = "dtprevfechaventa_timestamp";
    private static final String TOKEN_ELEMENT_OBSERVACIONES = "observaciones";
    private static final String TOKEN_ELEMENT_ID_EMPRESA1 = "idEmpresa1";
    private static final String TOKEN_ELEMENT_ID_EMPRESA2 = "idEmpresa2";
    private static final String TOKEN_ELEMENT_ID_EMPRESA3 = "idEmpresa3";
    private static final String TOKEN_ELEMENT_ID_ESTADO = "idEstado";
    private static final String TOKEN_ELEMENT_INVITED_USERS = "contactList";
    private static final String TOKEN_ELEMENT_RESPONSABLES_EXTRA = "ownersNames";
    private static final String TOKEN_ELEMENT_ID_RESPONSABLES_EXTRA = "ownersIds";
    private static final String TOKEN_ELEMENT_ID_INVITED_USERS = "contactIdList";
    private static final String TOKEN_ELEMENT_ESTADO = "estado";
    private static final String TOKEN_ELEMENT_RATIO = "ratio";
    private static final String TOKEN_ELEMENT_RESALTAR = "Resaltar";
    private static final String TOKEN_ELEMENT_ENTORNO = "entorno";
    private static final String TOKEN_ELEMENT_ID_ENTORNO = "idEntorno";
    private static final String TOKEN_ELEMENT_GEOCODELON = "geocodelon";
    private static final String TOKEN_ELEMENT_GEOCODELAT = "geocodelat";
    private static final String TOKEN_ELEMENT_DIRECCION_1 = "direccion1";
    private static final String TOKEN_ELEMENT_DIRECCION_2 = "direccion2";
    private static final String TOKEN_ELEMENT_CLEVEL1 = "Clevel1";
    private static final String TOKEN_ELEMENT_ID_CLEVEL1 = "idClevel1";
    private static final String TOKEN_ELEMENT_DISTANCIA = "distancia";
    private static final String TOKEN_ELEMENT_CP = "cp";
    private static final String TOKEN_ELEMENT_POBLACION = "poblacion";
    private static final String TOKEN_ELEMENT_PROVINCIA = "provincia";
    private static final String TOKEN_ELEMENT_COUNTRY = "country";
    private static final String TOKEN_ELEMENT_ID_COUNTRY = "countryId";
    private static final String TOKEN_ELEMENT_STR_POBLACION = "strPoblacion";
    private static final String TOKEN_ELEMENT_STR_PROVINCIA = "strProvincia";
    private static final String TOKEN_ELEMENT_INT_GEO_ACCURACY = "intGeoAccuracy";
    private static final String TOKEN_ELEMENT_LAST_USER_CHECKIN_DATE = "lastUserCheckinDate";
    private static final String TOKEN_ELEMENT_LAST_USER_CHECKIN_DATE_TIMESTAMP = "lastUserCheckinDate_timestamp";
    private static final String TOKEN_ELEMENT_LAST_CHECKIN_DATE_TIMESTAMP = "lastCheckinDate_timestamp";
    /**
     * Public, unlike the other tokens, so code outside this class can refer to the stat element
     * name; readEntity compares it case-insensitively.
     */
    public static final String TOKEN_ELEMENT_NEW_STAT = "newStat";
    private static final String TOKEN_ELEMENT_BLN_END_STATE = "blnEndState";
    private static final String TOKEN_ELEMENT_END_STATE_TYPE = "intEndStateType";
    private static final String TOKEN_ELEMENT_GEO_LAST_UPDATED_TIMESTAMP = "geoLastUpdated_timestamp";

    private static final String TOKEN_ELEMENT_FOLLOWING_ITEM = "followingItem";

    private static final String TOKEN_ELEMENT_GOLDEN_MINUTE_SUMMARY = "GoldenMinuteSummary";
    private static final String TOKEN_ELEMENT_GOLDEN_MINUTE_DATE = "GoldenMinuteDate";
    private static final String TOKEN_ELEMENT_GOLDEN_MINUTE_DATE_TIMESTAMP = "GoldenMinuteDate_timestamp";

    /**
     * Only the context, the base URL and the fixed element name are forwarded; all per-entity work
     * happens in readEntity.
     */
    public ExpedientXmlParser(final Context context, final String urlBase) {
        super(context, urlBase, TOKEN_ELEMENT_EXPEDIENTE);
    }

    @Override
    protected Expediente readEntity(XmlPullParser parser) throws XmlPullParserException, IOException, JSONException {

        // A fresh Expediente is built for each call, so no state carries over between entities.
        Expediente expedient = new Expediente();
        // Must run before the first parser.next(), because XmlPullParser only exposes attributes
        // while on the start tag. A missing attribute gives null and a value like "12a" is not
        // numeric; in both cases Long.parseLong throws an unchecked NumberFormatException that
        // leaves readEntity.
        expedient.setId(Long.parseLong(parser.getAttributeValue("", "id")));

        // Stops at the first END_TAG on this level. Example: for <expediente
        // id="7"><cp>28001</cp></expediente>, readText must consume through </cp>, otherwise the
        // loop would see </cp> and return early with later fields unread.
        while (parser.next() != XmlPullParser.END_TAG) {

            // Text, whitespace and other non-start events between children are ignored; only
            // START_TAG events are dispatched.
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            // The name is cached once; branches that call parser.getName() again see the same
            // value because the parser has not advanced yet.
            String name = parser.getName();
            // Case-insensitive and repeatable: each newStat element appends one entry, keeping
            // document order.
            if (name.equalsIgnoreCase(TOKEN_ELEMENT_NEW_STAT)) {

                expedient.getStats().add(readStat(parser));

            } else if (parser.getName().equals(TOKEN_ELEMENT_REFERENCIA)) {
                expedient.setReferencia(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ID_TYPE_EXPEDIENT)) {
                expedient.setIdTipoExpediente(readInt(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_TYPE_EXPEDIENT)) {
                expedient.setTipoExpediente(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_RESPONSABLE)) {
                expedient.setResponsable(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ID_RESPONSABLE)) {
                // The responsible person's id is read as a long and stored through setIdUsuario,
                // while its display name comes from the separate responsable element.
                expedient.setIdUsuario(readLong(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_RESPONSABLES_EXTRA)) {
                expedient.setResponsablesExtra(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ID_RESPONSABLES_EXTRA)) {
                // The extra owner names and ids arrive as single text values and are stored
                // unsplit.
                expedient.setIdResponsables(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_INVITED_USERS)) {
                expedient.setInvitedUsers(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ID_INVITED_USERS)) {
                expedient.setIdInvitedUsers(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ESTADO)) {
                expedient.setEstado(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ESPECIFICADO)) {
                expedient.setEspecificado(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_RATIO)) {
                expedient.setRatio(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_RESALTAR)) {
                expedient.setResaltar(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ENTORNO)) {
                expedient.setEnvironment(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ID_ENTORNO)) {
                // The environment id is read as an int while its label comes from the entorno
                // element as text.
                expedient.setIdEnvironment(readInt(parser));
            } else if (name.equalsIgnoreCase(TOKEN_ELEMENT_GEOCODELON)) {
                expedient.setLongitude(readText(parser));
            } else if (name.equalsIgnoreCase(TOKEN_ELEMENT_GEOCODELAT)) {
                expedient.setLatitude(readText(parser));
            } else if (name.equalsIgnoreCase(TOKEN_ELEMENT_DIRECCION_1)) {
                expedient.setDireccion(readText(parser));
            } else if (name.equalsIgnoreCase(TOKEN_ELEMENT_DIRECCION_2)) {
                expedient.setDireccion2(readText(parser));
            } else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_CP)) {
                expedient.setCp(readText(parser));
            } else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_POBLACION)) {
                expedient.setPoblacion(readText(parser));
            } else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_PROVINCIA)) {
                expedient.setProvincia(readText(parser));
            } else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_COUNTRY)) {
                expedient.setCountry(readText(parser));
            } else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ID_COUNTRY)) {
                // This is read through readInt, like the other numeric fields.
                expedient.setIdCountry(readInt(parser));
            }else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_INT_GEO_ACCURACY)) {
                // Accuracy is read as an int, like idCountry above.
                expedient.setAccuracy(readInt(parser));
            } else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_DISTANCIA)) {
                expedient.setDistancia(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_EMPRESA1)) {
                expedient.setEmpresa1(readText(parser));
            } else if (name.equals(TOKEN_ELEMENT_EMPRESA2)) {
                expedient.setEmpresa2(readText(parser));
            } else if (name.equals(TOKEN_ELEMENT_EMPRESA3)) {
                expedient.setEmpresa3(readText(parser));
            } else if (name.equals(TOKEN_ELEMENT_DBL_VALOR)) {
                expedient.setDblValor(readText(parser));
            } else if (name.equals(TOKEN_ELEMENT_DTPREVFECHAVENTA)) {
                // The only setter here that also takes the context field inherited from the base
                // class, passing it together with the raw date text.
                expedient.setDtprevfechaventa(context, readText(parser));
            } else if (name.equals(TOKEN_ELEMENT_OBSERVACIONES)) {
                expedient.setObservaciones(readText(parser));
            } else if (name.equals(TOKEN_ELEMENT_ID_EMPRESA1)) {
                // Company ids are read as longs while their names come from the empresa1 to
                // empresa3 elements as text.
                expedient.setIdEmpresa1(readLong(parser));
            } else if (name.equals(TOKEN_ELEMENT_ID_EMPRESA2)) {
                expedient.setIdEmpresa2(readLong(parser));
            } else if (name.equals(TOKEN_ELEMENT_ID_EMPRESA3)) {
                // The long is boxed explicitly before the call, unlike the other two company ids.
                expedient.setIdEmpresa3(Long.valueOf(readLong(parser)));
            } else if (name.equals(TOKEN_ELEMENT_ID_ESTADO)) {
                expedient.setIdEstado(readInt(parser));
            } else if (name.equalsIgnoreCase(TOKEN_ELEMENT_FOLLOWING_ITEM)) {
                // The following flag is read as an int, not through readBoolean.
                expedient.setFollowed(readInt(parser));
            } else if (name.equals(TOKEN_ELEMENT_OBSERVACIONES)) {
                expedient.setObservaciones(readText(parser));
            } else if (name.equals(TOKEN_ELEMENT_ID_CLEVEL1)) {
                // The Clevel1 id is stored as text, not as a number like the other ids.
                expedient.setIdCLevel1(readText(parser));
            } else if (name.equals(TOKEN_ELEMENT_CLEVEL1)) {
                expedient.setDescCLevel1(readText(parser));
            } else if (name.equals(TOKEN_ELEMENT_LAST_USER_CHECKIN_DATE)) {
                expedient.setLastCheckinUserDate(readText(parser));
            } else if (name.equals(TOKEN_ELEMENT_BLN_END_STATE)) {
                // The end-state flag goes through readBoolean, while its kind comes from
                // intEndStateType as an int.
                expedient.setEndState(readBoolean(parser));

            } else if (name.equals(TOKEN_ELEMENT_END_STATE_TYPE)) {
                expedient.setEndStateType(readInt(parser));

            } else if (name.equals("fcreado")) {
                expedient.setFcreado(readText(parser));

            } else if (name.equals("fmodificado")) {
                expedient.setFmodificado(readText(parser));

            } else if (name.equals("symbolCurrency")) {
                // Surrounding whitespace is removed, so " $ " is stored as "$".
                expedient.setSymbolCurrency(readText(parser).trim());

            } else if (name.equals("idCurrency")) {
                expedient.setIdCurrency(readLong(parser));

            } else if (name.equals("device_guid")) {
                // TextUtils.isEmpty is true for null or a zero-length string, so a blank GUID is
                // stored as null rather than as an empty string.
                String UUID = readText(parser);
                UUID = TextUtils.isEmpty(UUID) ? null : UUID;
                expedient.setUUID(UUID);

            } else if (name.equalsIgnoreCase("readonly")) {
                // Uses getBooleanFrom0_1, not readBoolean, and matches the name
                // case-insensitively, so "ReadOnly" is accepted too.
                expedient.setReadOnly(getBooleanFrom0_1(parser));
            } else if (name.equalsIgnoreCase("strSearchField")) {
                expedient.setSearchString(readText(parser));
            } else if (name.equalsIgnoreCase(TOKEN_ELEMENT_GOLDEN_MINUTE_SUMMARY)) {
                expedient.setGoldenMinuteSummary(readText(parser));
            } else if (name.equalsIgnoreCase(TOKEN_ELEMENT_GOLDEN_MINUTE_DATE)) {
                expedient.setGoldenMinuteDate(readText(parser));
            } else if (name.equalsIgnoreCase(TOKEN_ELEMENT_GOLDEN_MINUTE_DATE_TIMESTAMP)) {
                // The golden minute date is stored twice: as raw text from GoldenMinuteDate and as
                // a long from this timestamp element.
                expedient.setGoldenMinuteTimestamp(readLong(parser));
            } else if (name.equalsIgnoreCase(TOKEN_ELEMENT_GEO_LAST_UPDATED_TIMESTAMP)) {
                expedient.setGeoLastUpdated_timestamp(readLong(parser));
            } else if (name.equalsIgnoreCase("intSecurityLevel")) {
                expedient.setIntSecurityLevel(readInt(parser));
            } else if (name.equalsIgnoreCase("ImportDate")) {
                expedient.setImportDate(readText(parser));
            } else if (name.equalsIgnoreCase("audit")) {
                // The audit child is handed whole to readAudit and its result is stored on the
                // entity.
                expedient.setAudit(readAudit(parser));
            } else if (name.equalsIgnoreCase("extId")) {
                expedient.setExtId(readText(parser));
            } else {
                // Any other child, including tokens declared above but not dispatched here, is
                // skipped so that the loop stays aligned with the entity's end tag.
                skip(parser);
            }
        }
        // Fields whose elements were absent keep whatever the new Expediente already held.
        return expedient;
    }

}
