/*
 * Builds one Activities model from one Activities element of an XML pull stream: the id comes from
 * the element's attribute, then each child element is matched by name and its text is stored in
 * the matching field, and any element with no match is skipped. EntityXmlParser supplies the read
 * helpers, skip and the related-entity readers, and receives the root element name from the
 * constructor. Nested campaign lists go to a CampaignsXmlParser that reads from the same
 * XmlPullParser. Workflow JSON is decoded with a shared Gson, and a map given by the caller turns
 * the activity type into the value passed to setImageUrl. Several children write the same model
 * fields, so the order of elements in the XML decides which value is kept.
 */
package com.veldatia.forcemanager2.soap.parser;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.RelatedEntity;
import com.veldatia.forcemanager.model.workflow.models.ActivityWorkflow;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * This parser parses the Activities.
 */
public class ActivityXmlParser extends EntityXmlParser<Activities> {

    /**
     * One static Gson instance serves every parser of this class and is used only to decode the
     * workflow element's JSON text into an ActivityWorkflow.
     */
    private static final Gson gson = new Gson();
    /**
     * Root element name handed to the EntityXmlParser constructor; readEntity itself never
     * compares against it.
     */
    private static final String TOKEN_ELEMENT_ACTIVITIES = "Activities";
    private static final String TOKEN_ELEMENT_ACTIVITIES_EXT_ID = "extid";
    private static final String TOKEN_ELEMENT_ACTIVITIES_INDEX1 = "index1";
    private static final String TOKEN_ELEMENT_ACTIVITIES_INDEX2 = "index2";
    private static final String TOKEN_ELEMENT_ACTIVITIES_INDEX3 = "index3";
    private static final String TOKEN_ELEMENT_ACTIVITIES_CUSTOM_SUBJECT = "custom_subject";
    private static final String TOKEN_ELEMENT_ACTIVITIES_CUSTOM_BODY = "custom_body";
    /**
     * Used twice: as the attribute name read before the child loop and as a child element name
     * whose value replaces the attribute's.
     */
    private static final String TOKEN_ELEMENT_ACTIVITIES_ID = "id";
    /**
     * Many fields arrive as a pair: a text form such as this one and a numeric twin ending in
     * _timestamp, whose value readEntity multiplies by 1000 before storing. The two are separate
     * elements and are stored in separate fields, so neither is derived from the other.
     */
    private static final String TOKEN_ELEMENT_ACTIVITIES_FECHA_CREADO = "fCreado";
    private static final String TOKEN_ELEMENT_ACTIVITIES_USER_CREADO = "UserCreado";
    private static final String TOKEN_ELEMENT_ACTIVITIES_USER_MODIFICADO = "UserModificado";
    private static final String TOKEN_ELEMENT_ACTIVITIES_TIPO_GESTION = "TipoGestionSFM";
    /**
     * Public tokens can be referenced by other classes; readEntity treats public and private
     * tokens the same way.
     */
    public static final String TOKEN_ELEMENT_ACTIVITIES_RECORDING_URL = "recordingUrl";
    private static final String TOKEN_ELEMENT_WORKFLOW = "workflow";
    private static final String TOKEN_ELEMENT_ACTIVITIES_FOLLOW_ITEM = "followingItem";
    private static final String TOKEN_ELEMENT_ID_CONTACTO_LIST_NAME = "contactList";
    private static final String TOKEN_ELEMENT_ID_CONTACTO_LIST = "contactIdList";
    private static final String TOKEN_ELEMENT_ACTIVITIES_SUCURSAL = "Sucursal";
    private static final String TOKEN_ELEMENT_ACTIVITIES_IDSUCURSAL = "idSucursal";
    private static final String TOKEN_ELEMENT_ACTIVITIES_EMPRESA = "Empresa";
    private static final String TOKEN_ELEMENT_ACTIVITIES_ID_EMPRESA = "idEmpresa";
    private static final String TOKEN_ELEMENT_ACTIVITIES_CONTACTO_NOMBRE = "ContactoNombre";
    private static final String TOKEN_ELEMENT_ACTIVITIES_CONTACTO_CARGO = "ContactoCargo";
    private static final String TOKEN_ELEMENT_ACTIVITIES_IDCONTACTO = "idContacto";
    private static final String TOKEN_ELEMENT_ACTIVITIES_USUARIO_NOMBRE = "UsuarioNombre";
    private static final String TOKEN_ELEMENT_ACTIVITIES_IDUSUARIO = "idUsuario";
    private static final String TOKEN_ELEMENT_ACTIVITIES_IDUSUARIO_BANDEJA = "idUsuarioBandeja";
    private static final String TOKEN_ELEMENT_ACTIVITIES_EXPEDIENTE = "Expediente";
    private static final String TOKEN_ELEMENT_ACTIVITIES_ID_EXPEDIENTE = "idExpediente";
    private static final String TOKEN_ELEMENT_ACTIVITIES_FECHA_MODIFICADO = "fModificado";
    private static final String TOKEN_ELEMENT_ACTIVITIES_FECHA_MODIFICADO_TIMESTAMP = "fModificado_timestamp";
    private static final String TOKEN_ELEMENT_ACTIVITIES_FECHA_CREADO_TIMESTAMP = "fCreado_timestamp";
    private static final String TOKEN_ELEMENT_ACTIVITIES_USER_NOMBRE = "usrCreadorName";
    private static final String TOKEN_ELEMENT_ACTIVITIES_CALL_NUMERO = "PhoneCall_Numero";
    private static final String TOKEN_ELEMENT_ACTIVITIES_CALL_NUMERO_DESC = "PhoneCall_NumeroDesc";
    private static final String TOKEN_ELEMENT_ACTIVITIES_CALL_TIPO = "PhoneCall_Tipo";
    private static final String TOKEN_ELEMENT_ACTIVITIES_CALL_START = "PhoneCall_TimeStart";
    private static final String TOKEN_ELEMENT_ACTIVITIES_CALL_START_TIMESTAMP = "PhoneCall_TimeStart_timestamp";
    private static final String TOKEN_ELEMENT_ACTIVITIES_CALL_END = "PhoneCall_TimeEnd";
    private static final String TOKEN_ELEMENT_ACTIVITIES_CALL_END_TIMESTAMP = "PhoneCall_TimeEnd_timestamp";
    private static final String TOKEN_ELEMENT_ACTIVITIES_CALL_DURACION = "PhoneCall_DuracionSeg";
    private static final String TOKEN_ELEMENT_ACTIVITIES_CALL_COMMENTS = "PhoneCall_Comments";
    private static final String TOKEN_ELEMENT_ACTIVITIES_CALL_TIPO_TERMINAL = "PhoneCall_TipoTerminal";
    private static final String TOKEN_ELEMENT_ACTIVITIES_CALL_TAPI_TERMINAL = "PhoneCall_TapiTerminal";
    private static final String TOKEN_ELEMENT_ACTIVITIES_ATTACHMENT_NAME = "attachmentName";
    private static final String TOKEN_ELEMENT_ACTIVITIES_ATTACHMENT_SIZE = "attachmentSize";
    private static final String TOKEN_ELEMENT_ACTIVITIES_ATTACHMENT_PROVIDER_ID = "attachmentProviderId";
    public static final String TOKEN_ELEMENT_ACTIVITIES_VIDEOCALL_DURATION = "VideoCall_Duration";
    public static final String TOKEN_ELEMENT_ACTIVITIES_VIDEOCALL_START = "VideoCall_TimeStart";
    public static final String TOKEN_ELEMENT_ACTIVITIES_VIDEOCALL_START_TIMESTAMP = "VideoCall_TimeStart_timestamp";
    public static final String TOKEN_ELEMENT_ACTIVITIES_VIDEOCALL_END = "VideoCall_TimeEnd";
    public static final String TOKEN_ELEMENT_ACTIVITIES_VIDEOCALL_END_TIMESTAMP = "VideoCall_TimeEnd_timestamp";
    public static final String TOKEN_ELEMENT_ACTIVITIES_VIDEOCALL_PROVIDER = "VideoCall_Provider";
    public static final String TOKEN_ELEMENT_ACTIVITIES_VIDEOCALL_PROVIDER_ID = "VideoCall_ProviderId";
    public static final String TOKEN_ELEMENT_ACTIVITIES_VIDEOCALL_PROVIDER_FM_ID = "VideoCall_ProviderFmId";
    public static final String TOKEN_ELEMENT_ACTIVITIES_VIDEOCALL_ID = "VideoCall_VideoCallId";
    public static final String TOKEN_ELEMENT_ACTIVITIES_VIDEOCALL_PARTICIPANTS = "VideoCall_Participants";
    private static final String TOKEN_ELEMENT_ACTIVITIES_EMAIL_FROM = "EmailFrom";
    private static final String TOKEN_ELEMENT_ACTIVITIES_EMAIL_TO = "EmailTo";
    private static final String TOKEN_ELEMENT_ACTIVITIES_EMAIL_SUBJECT = "Email_Subject";
    private static final String TOKEN_ELEMENT_ACTIVITIES_EMAIL_BODY = "Email_Body";
    private static final String TOKEN_ELEMENT_ACTIVITIES_EMAIL_TIPO = "Email_Tipo";
    private static final String TOKEN_ELEMENT_ACTIVITIES_EMAIL_DATE = "Email_SentDate";
    private static final String TOKEN_ELEMENT_ACTIVITIES_EMAIL_DATE_TIMESTAMP = "Email_SentDate_timestamp";
    private static final String TOKEN_ELEMENT_ACTIVITIES_EMAIL_RECEIVED = "Email_ReceivedDate";
    private static final String TOKEN_ELEMENT_ACTIVITIES_EMAIL_ACTION_DATE = "Email_ActionDate";
    private static final String TOKEN_ELEMENT_ACTIVITIES_EMAIL_ACTION_DATE_TIMESTAMP = "Email_ActionDate_timestamp";
    private static final String TOKEN_ELEMENT_ACTIVITIES_EMAIL_RECEIVED_TIMESTAMP = "Email_ReceivedDate_timestamp";
    private static final String TOKEN_ELEMENT_ACTIVITIES_GESTION_TEXTO = "Gestiones_Texto";
    private static final String TOKEN_ELEMENT_ACTIVITIES_FECHA_GESTION = "Gestiones_FechaGestion";
    private static final String TOKEN_ELEMENT_ACTIVITIES_FECHA_GESTION_TIMESTAMP = "Gestiones_FechaGestion_timestamp";
    private static final String TOKEN_ELEMENT_ACTIVITIES_HORA_GESTION = "Gestiones_HoraGestion";
    private static final String TOKEN_ELEMENT_ACTIVITIES_GESTION_ID_TIPO = "Gestiones_IDTipoGestion";
    private static final String TOKEN_ELEMENT_ACTIVITIES_GESTION_TIPO = "Gestiones_TipoGestion";
    /**
     * Gestiones_Lat and Gestiones_Lon are read as doubles, while the E and O coordinate tokens
     * below are kept as raw text.
     */
    private static final String TOKEN_ELEMENT_ACTIVITIES_LAT = "Gestiones_Lat";
    private static final String TOKEN_ELEMENT_ACTIVITIES_LON = "Gestiones_Lon";
    private static final String TOKEN_ELEMENT_ACTIVITIES_ELON = "Gestiones_ELon";
    private static final String TOKEN_ELEMENT_ACTIVITIES_ELAT = "Gestiones_ELat";
    private static final String TOKEN_ELEMENT_ACTIVITIES_OLON = "Gestiones_OLon";
    private static final String TOKEN_ELEMENT_ACTIVITIES_OLAT = "Gestiones_OLat";
    private static final String TOKEN_ELEMENT_ACTIVITIES_GEOCODED = "Gestiones_GeoCoded";
    private static final String TOKEN_ELEMENT_ACTIVITIES_ISCHECKIN = "Gestiones_IsCheckin";
    private static final String TOKEN_ELEMENT_ACTIVITIES_BLN_IS_PHONE_CALL = "Gestiones_blnIsFromPhoneCall";
    private static final String TOKEN_ELEMENT_ACTIVITIES_GEOACCURACY = "Gestiones_GeoAccuracy";
    /**
     * The check-in type id is stored as text, not parsed to a number.
     */
    private static final String TOKEN_ELEMENT_ACTIVITIES_TIPOCHECKIN = "idTipoCheckin";

    /**
     * The order columns are stored exactly as received. Only the date column's _timestamp twin
     * gets the 1000 scaling.
     */
    private static final String TOKEN_ELEMENT_ACTIVITIES_ORDER_DATE_COLUMN = "OrderDateColumn";
    private static final String TOKEN_ELEMENT_ACTIVITIES_ORDER_DATE_COLUMN_TIMESTAMP = "OrderDateColumn_timestamp";
    private static final String TOKEN_ELEMENT_ACTIVITIES_ORDER_STRING_COLUMN = "OrderStringColumn";
    private static final String TOKEN_ELEMENT_ACTIVITIES_ORDER_DISTANCE_COLUMN = "OrderDistanceColumn";

    private static final String TOKEN_ELEMENT_ACTIVITIES_CHECKIN_MINUTES = "checkinMinutes";
    private static final String TOKEN_ELEMENT_ACTIVITIES_RELATED_ID_DOCUMENTS = "relatedIDDocuments";
    private static final String TOKEN_ELEMENT_ACTIVITIES_RELATED_NAME_DOCUMENTS = "relatedNameDocuments";
    private static final String TOKEN_ELEMENT_ACTIVITIES_IS_OUT_OF_RANGE = "outOfRangeCheckin";
    public static final String TOKEN_ELEMENT_DISTANCE_CHECK_IN = "distanceCheckin";
    public static final String TOKEN_ELEMENT_ACTIVITIES_WHATSAPP_MSG = "whatsappMessage";
    /**
     * timeLineUnreadMessages and timeLineMessages are matched without regard to case and parsed as
     * ints.
     */
    public static final String TOKEN_ELEMENT_TIMELINE_UNREAD_MESSAGES = "timeLineUnreadMessages";
    public static final String TOKEN_ELEMENT_TIMELINE_MESSAGES = "timeLineMessages";
    private static final String TOKEN_ELEMENT_ACTIVITIES_OWNER = "activityOwner";
    /**
     * Each of these related-entity tokens is matched without regard to case and read by a
     * dedicated reader rather than readText.
     */
    public static final String TOKEN_ELEMENT_ATTACHMENTS = "Attachments";
    public static final String TOKEN_ELEMENT_ACCOUNTS = "Accounts";
    public static final String TOKEN_ELEMENT_CONTACTS = "Contacts";
    public static final String TOKEN_ELEMENT_USERS = "Users";
    public static final String TOKEN_ELEMENT_RECIPIENTS = "Recipients";
    public static final String TOKEN_ELEMENT_OPPORTUNITY = "Opportunity";
    public static final String TOKEN_ELEMENT_TRACKING = "Tracking";
    /**
     * The private flag is read with readBoolean, while the other flags in readEntity use
     * getBoolean.
     */
    public static final String TOKEN_ELEMENT_IS_PRIVATE = "private";
    private static final String TOKEN_ELEMENT_ACTIVITIES_AGENDA_ID = "idAgenda";
    /**
     * Created once per parser with the same context and user token. It is reused for every
     * campaigns element and reads from the parser passed in each time.
     */
    private final CampaignsXmlParser campaignsParser;
    /**
     * Lookup from activity type number to the string passed to setImageUrl. The constructor stores
     * the caller's map itself, so later changes the caller makes to it are seen here. A key with
     * no entry gives null.
     */
    private HashMap<Integer,String> maps;



    /**
     * The context is also kept by the parent class and later passed to the related-documents
     * setters.
     */
    public ActivityXmlParser(Context context, String userToken,HashMap<Integer,String> maps) {
        super(context, userToken, TOKEN_ELEMENT_ACTIVITIES);
        campaignsParser = new CampaignsXmlParser(context, userToken);
        this.maps=maps;
    }

    /**
     * Reads one activity starting on its START_TAG and returns once the matching END_TAG is
     * reached. The loop only works if every branch consumes its child element through that child's
     * own end tag. If a branch stopped early, the child's END_TAG would end the loop and the
     * remaining fields would be lost.
     */
    @Override
    protected Activities readEntity(XmlPullParser parser) throws XmlPullParserException, IOException, JSONException {

        // A fresh model per element. Fields whose element is absent keep whatever defaults the
        // Activities constructor sets.
        Activities entity = new Activities();

        // The attribute can only be read while the parser sits on the start tag, so this must
        // happen before the first next(). The empty namespace matches an unprefixed attribute. If
        // the attribute is missing, getAttributeValue returns null and Long.parseLong throws
        // NumberFormatException.
        entity.setId(Long.parseLong(parser.getAttributeValue("", TOKEN_ELEMENT_ACTIVITIES_ID)));

        // Stops at the first END_TAG met at this level, which is the activity's own closing tag,
        // because child tags are fully consumed by their branches.
        while (parser.next() != XmlPullParser.END_TAG) {
            // Text, whitespace and comment events between children are passed over. Only start
            // tags choose a branch.
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            // Some names are compared case-insensitively, as this one is, and most with exact
            // case. Renaming a constant therefore only has to match the server's spelling exactly
            // for the equals branches. Each newStat element appends one entry, so repeated
            // elements accumulate instead of overwriting.
            if (parser.getName().equalsIgnoreCase("newStat")) {
                entity.getStats().add(readStat(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_TIPO_GESTION)) {
                // The one value feeds both the SFM and the server type fields. The server copy is
                // what the Gestiones_IDTipoGestion branch later uses as the image lookup key.
                int tipoGestion = readInt(parser);
                entity.setTipoGestionSFM(tipoGestion);
                entity.setTipoGestionServer(tipoGestion);

            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_EXT_ID)) {
                entity.setExtId(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_INDEX1)) {
                entity.setIndex1(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_INDEX2)) {
                entity.setIndex2(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_INDEX3)) {
                entity.setIndex3(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_CUSTOM_SUBJECT)) {
                entity.setCustomSubject(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_CUSTOM_BODY)) {
                entity.setCustomBody(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_ID)) {
                // A child id element, when present, overrides the id taken from the attribute,
                // because it is read later.
                entity.setId(readLong(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_USER_CREADO)) {
                entity.setUserCreado(readLong(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_USER_MODIFICADO)) {
                entity.setUserModificado(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_FECHA_CREADO)) {
                entity.setFcreado(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_FECHA_CREADO_TIMESTAMP)) {
                // Multiplied by 1000 before storing, so a value of 1500 is kept as 1500000. A
                // value above about 9.2e15 would wrap past Long.MAX_VALUE, because long
                // multiplication does not check for overflow.
                entity.setFcreado_timestamp(readLong(parser) * 1000);
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_FECHA_MODIFICADO)) {
                entity.setFModificado(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_FECHA_MODIFICADO_TIMESTAMP)) {
                entity.setFmodificado_timestamp(readLong(parser) * 1000);
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_IDUSUARIO_BANDEJA)) {
                entity.setIdUsuarioBandeja(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_USER_NOMBRE)) {
                entity.setUsrCreadorName(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_OWNER)) {
                entity.setActivityOwner(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_CALL_DURACION)) {
                // The phone call duration stays text even though the video call start and end
                // times below get numeric timestamps.
                entity.setPhoneCall_DuracionSeg(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_VIDEOCALL_DURATION)) {
                entity.setVideoCallDuration(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_VIDEOCALL_START)) {
                entity.setVideoCallStart(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_VIDEOCALL_START_TIMESTAMP)) {
                // Same 1000 scaling as the other _timestamp fields. For example, 3600 becomes
                // 3600000.
                entity.setVideoCallStartTimestamp(readLong(parser)*1000);
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_VIDEOCALL_END)) {
                entity.setVideoCallEnd(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_VIDEOCALL_END_TIMESTAMP)) {
                entity.setVideoCallEndTimestamp(readLong(parser)*1000);
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_VIDEOCALL_PROVIDER)) {
                entity.setVideoCallProvider(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_VIDEOCALL_PROVIDER_ID)) {
                entity.setVideoCallProviderId(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_VIDEOCALL_PROVIDER_FM_ID)) {
                // Parsed as an int, unlike the provider id on the branch above, which stays text.
                entity.setVideoCallProviderFmId(readInt(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_VIDEOCALL_ID)) {
                entity.setVideoCallId(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_VIDEOCALL_PARTICIPANTS)) {
                entity.setVideoCallParticipants(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_RECORDING_URL)) {
                entity.setRecordingUrl(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_CALL_START)) {
                entity.setPhoneCall_TimeStart(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_CALL_START_TIMESTAMP)) {
                entity.setPhoneCall_timeStart_timestamp(readLong(parser) * 1000);
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_CALL_END)) {
                entity.setPhoneCall_TimeEnd(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_CALL_END_TIMESTAMP)) {
                entity.setPhoneCall_timeEnd_timestamp(readLong(parser) * 1000);
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_CALL_TIPO)) {
                // The call type is numeric, while the terminal fields that follow are plain text.
                entity.setPhoneCall_Tipo(readInt(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_CALL_TIPO_TERMINAL)) {
                entity.setPhoneCall_TipoTerminal(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_CALL_TAPI_TERMINAL)) {
                entity.setPhoneCall_TapiTerminal(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_CALL_NUMERO)) {
                entity.setPhoneCall_Numero(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_CALL_NUMERO_DESC)) {
                entity.setPhoneCall_NumeroDesc(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_CALL_COMMENTS)) {
                entity.setPhoneCall_Comments(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_EMAIL_FROM)) {
                entity.setEmailFrom(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_EMAIL_TO)) {
                entity.setEmailTo(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_EMAIL_SUBJECT)) {
                entity.setEmail_Subject(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_EMAIL_BODY)) {
                entity.setEmail_Body(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_EMAIL_TIPO)) {
                // The email type is parsed as an int. The email dates come in text and _timestamp
                // forms like the other dates.
                entity.setEmail_Tipo(readInt(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_EMAIL_DATE)) {
                entity.setEmail_SentDate(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_EMAIL_DATE_TIMESTAMP)) {
                entity.setEmail_sendDate_timestamp(readLong(parser) * 1000);
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_EMAIL_RECEIVED)) {
                entity.setEmail_ReceivedDate(readText(parser));
            }else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_EMAIL_RECEIVED_TIMESTAMP)) {
                entity.setEmail_receivedDate_timestamp(readLong(parser) * 1000);
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_EMAIL_ACTION_DATE)) {
                entity.setEmail_ActionDate(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_EMAIL_ACTION_DATE_TIMESTAMP)) {
                entity.setEmail_actionDate_timestamp(readLong(parser) * 1000);
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_GESTION_TEXTO)) {
                entity.setGestiones_Texto(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_GESTION_ID_TIPO)) {
                // The image lookup uses getTipoGestionServer, not the number just read, so its
                // result depends on TipoGestionSFM having appeared earlier in this element. If it
                // has not, the lookup uses whatever value the model already holds. For example,
                // with TipoGestionSFM 3 read first and the map holding 3 mapped to "a", the model
                // gets "a".
                entity.setGestiones_IDTipoGestion(readInt(parser));
                entity.setImageUrl(maps.get(entity.getTipoGestionServer()));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_GESTION_TIPO)) {
                entity.setGestiones_TipoGestion(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_FECHA_GESTION)) {
                entity.setGestiones_FechaGestion(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_FECHA_GESTION_TIMESTAMP)) {
                entity.setGestiones_FechaFestion_timestamp(readLong(parser) * 1000);
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_HORA_GESTION)) {
                entity.setGestiones_HoraGestion(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_LAT)) {
                // readDouble is used for these two coordinates, so they arrive already numeric.
                entity.setGestiones_Lat(readDouble(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_LON)) {
                entity.setGestiones_Lon(readDouble(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_ELON)) {
                entity.setGestiones_ELon(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_ELAT)) {
                entity.setGestiones_ELat(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_OLON)) {
                entity.setGestiones_OLon(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_OLAT)) {
                entity.setGestiones_OLat(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_GEOCODED)) {
                entity.setGestiones_GeoCoded(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_ISCHECKIN)) {
                // Booleans from these flags go through getBoolean from the parent class.
                entity.setGestiones_IsCheckin(getBoolean(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_GEOACCURACY)) {
                entity.setGestiones_GeoAccuracy(readInt(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_IDSUCURSAL)) {
                // The branch (Sucursal) id and name are stored in the environment fields of the
                // model.
                entity.setIdEnvironment(readInt(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_SUCURSAL)) {
                entity.setEnvironment(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_ID_EMPRESA)) {
                // This value can be replaced later by the first entry of an Accounts element,
                // whichever of the two comes last.
                entity.setIdEmpresa(readLong(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_EMPRESA)) {
                entity.setEmpresa(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_IDCONTACTO)) {
                // This value can be replaced later by the first contact of a Contacts element, so
                // element order decides which id is kept.
                entity.setIdContacto(readLong(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ID_CONTACTO_LIST)) {
                // The contact id list and its names are stored as raw text, separate from the list
                // built by the Contacts branch.
                entity.setUserContacts(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ID_CONTACTO_LIST_NAME)) {
                entity.setUserContactsName(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_CONTACTO_NOMBRE)) {
                entity.setContactoNombre(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_IDUSUARIO)) {
                entity.setIdUsuario(readLong(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_USUARIO_NOMBRE)) {
                entity.setUsuarioNombre(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_ID_EXPEDIENTE)) {
                // The opportunity (Expediente) id and name can be replaced later by an Opportunity
                // element carrying a value.
                entity.setIdExpediente(readLong(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_EXPEDIENTE)) {
                entity.setExpediente(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_WHATSAPP_MSG)) {
                entity.setWhatsappMessage(readText(parser));
            } else if (parser.getName().equalsIgnoreCase("campaigns")) {
                // The nested parser reads from the same XmlPullParser and must leave it on the
                // campaigns end tag. Otherwise the outer loop loses its place.
                entity.setCampaigns(campaignsParser.readEntities(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_TIPOCHECKIN)) {
                entity.setIdTipoCheckin(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_CONTACTO_CARGO)) {
                entity.setContactoCargo(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_ATTACHMENT_NAME)) {
                entity.setAttachmentNames(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_ATTACHMENT_SIZE)) {
                entity.setAttachmentSizes(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_ATTACHMENT_PROVIDER_ID)) {
                entity.setAttachmentProviderIds(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_CHECKIN_MINUTES)) {
                entity.setCheckinMinutes(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_FOLLOW_ITEM)) {
                entity.setFollowingItem(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_RELATED_ID_DOCUMENTS)) {
                // The context is passed along with the raw text. What the setter does with it is
                // up to Activities.
                entity.setRelatedIDDocuments(context, readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_RELATED_NAME_DOCUMENTS)) {
                entity.setRelatedNameDocuments(context, readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_ORDER_DATE_COLUMN)) {
                entity.setOrderDateColumn(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_ORDER_DATE_COLUMN_TIMESTAMP)) {
                entity.setOrderDateColumn_timestamp(readLong(parser) * 1000);
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_ORDER_STRING_COLUMN)) {
                entity.setOrderStringColumn(readText(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_ORDER_DISTANCE_COLUMN)) {
                entity.setOrderDistanceColumn(readText(parser));
            } else if (parser.getName().equals("symbolCurrency")) {
                // Surrounding whitespace is trimmed so a padded symbol such as " € " is stored as
                // "€".
                entity.setSymbolCurrency(readText(parser).trim());
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_BLN_IS_PHONE_CALL)) {
                entity.setGestiones_blnIsReportPhoneCall(getBoolean(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_ACTIVITIES_IS_OUT_OF_RANGE)) {
                entity.setOutOfRange(getBoolean(parser));
            } else if (parser.getName().equals(TOKEN_ELEMENT_DISTANCE_CHECK_IN)) {
                entity.setDistanceCheckin(readText(parser));
            } else if (parser.getName().equals("device_guid")) {
                // An empty or null device GUID is stored as null rather than "", so later checks
                // only need to test for null.
                String result = readText(parser);
                if (TextUtils.isEmpty(result)) {
                    result = null;
                }
                entity.setUUID(result);
            } else if (parser.getName().equalsIgnoreCase("readonly")) {
                entity.setReadOnly(getBoolean(parser));
            } else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ACTIVITIES_AGENDA_ID)) {
                entity.setIdCalendar(readLong(parser));
            } else if (parser.getName().equalsIgnoreCase("strSearchField")) {
                entity.setSearchString(readText(parser));
            } else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_WORKFLOW)) {
                // Empty text leaves the workflow unset instead of handing "" to Gson. Malformed
                // JSON makes Gson throw, which aborts this whole entity.
                String workflow = readText(parser);
                if (!TextUtils.isEmpty(workflow)) {
                    entity.setmActivityWorkflow(gson.fromJson(workflow, ActivityWorkflow.class));
                }
            } else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_TIMELINE_MESSAGES)) {
                entity.setTimeLineMessagesCount(readInt(parser));
            } else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_TIMELINE_UNREAD_MESSAGES)) {
                entity.setTimelineUnreadMessages(readInt(parser));
            } else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ACCOUNTS)) {
                // All accounts are stored. The first one also becomes the company id and name,
                // replacing any idEmpresa and Empresa values read earlier. With accounts [7
                // "North", 9 "South"], the company becomes 7 and "North". An empty list leaves the
                // company fields untouched.
                ArrayList<RelatedEntity.Account> accounts = readAccounts(parser);
                entity.setEmailAccounts(accounts);
                if (!accounts.isEmpty()) {
                    RelatedEntity.Account account = accounts.get(0);
                    entity.setIdEmpresa(account.getId());
                    entity.setEmpresa(account.getLabel());
                }
            } else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_CONTACTS)) {
                // All contacts are stored first, then turned into id/label pairs that feed the
                // main-contact fields.
                ArrayList<RelatedEntity.Contact> contacts = readContacts(parser);
                entity.setEmailContacts(contacts);

                    // Each contact keeps its id as a string here. It is parsed back to a number
                    // below.
                    ArrayList<IdValueMediator> contact =
                            contacts.stream().map(c -> new IdValueMediator(c.getIdStr(), c.getLabel()))
                                    .collect(Collectors.toCollection(ArrayList::new));

                    // The first contact becomes the main one, the rest are stored as a list
                    if (!contact.isEmpty()){
                        // Long.valueOf throws NumberFormatException if the first contact's id
                        // string is not numeric, which aborts the entity.
                        entity.setIdContacto(Long.valueOf(contact.get(0).getId()));
                        entity.setContactoNombre(contact.get(0).getValue());

                        // Removing the head leaves only the secondary contacts. For contacts [5
                        // "Ana", 7 "Luis", 9 "Eva"], the main contact becomes 5 "Ana" and the list
                        // holds 7 and 9. With a single contact, an empty list is passed.
                        contact.remove(0);
                        entity.setContactsFromListToString(contact);
                    } 

            } else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_USERS)) {
                // Users, recipients and attachments are stored as returned by their readers, with
                // no effect on other fields.
                entity.setEmailUsers(readUsers(parser));
            } else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_RECIPIENTS)) {
                entity.setEmailRecipients(readRecipients(parser));
            } else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_ATTACHMENTS)) {
                entity.setEmailAttachments(readAttachments(parser));
            } else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_OPPORTUNITY)) {
                // A null opportunity leaves the opportunity fields as they are. Otherwise it
                // overrides any values from idExpediente and Expediente read before it.
                RelatedEntity.Opportunity opportunity = readOpportunity(parser);
                if (opportunity!=null) {
                    entity.setIdExpediente(opportunity.getId());
                    entity.setExpediente(opportunity.getLabel());
                }
            } else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_TRACKING)) {
                entity.setEmailTracking(readTracking(parser));
            } else if (parser.getName().equalsIgnoreCase("intSecurityLevel")) {
                // Security level and import date are matched without regard to case and stored as
                // read.
                entity.setIntSecurityLevel(readInt(parser));
            } else if (parser.getName().equalsIgnoreCase("ImportDate")) {
                entity.setImportDate(readText(parser));
            } else if (parser.getName().equalsIgnoreCase("audit")) {
                // The audit block is handed to a dedicated reader, which must consume the block
                // through its end tag like the other readers.
                entity.setAudit(readAudit(parser));
            } else if (parser.getName().equalsIgnoreCase(TOKEN_ELEMENT_IS_PRIVATE)) {
                entity.setPrivate(readBoolean(parser));
            } else {
                // Unknown elements, including any nested children they contain, are skipped, so
                // new server fields do not break the loop's position.
                skip(parser);
            }
        }

        // Reached only after the activity's own END_TAG, with the parser left on that tag for the
        // caller.
        return entity;
    }
}
