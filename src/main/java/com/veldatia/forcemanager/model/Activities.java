/*
 * Models one activity record, whose kind is the ACTIVITY_TYPE held in TipoGestionSFM, and turns it
 * into list and detail text, icons, search text, a CRUD XML payload and a DanaAudioForm. Many
 * display and export methods switch on TipoGestionSFM, so the same fields are read differently per
 * kind, and checkinType further splits check-in records. Each string date sits beside a
 * millisecond timestamp that defaults to -1 for unset, and ids default to -1 for none. Extra-field
 * and campaign answers arrive as Stat lists and are regrouped on demand into Campaign objects,
 * JSON or maps. Some setters depend on call order: the check-in flag must be set before
 * idTipoCheckin, and Gestiones_FechaGestion before setOrderDateColumn.
 */
package com.veldatia.forcemanager.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArraySet;

import com.google.common.collect.Lists;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ActivitiesManager;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.FormatManager;
import com.veldatia.forcemanager.managers.LocationManager;
import com.veldatia.forcemanager.model.cache.cursor.ActivitiesCursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.campaigns.Campaign;
import com.veldatia.forcemanager.model.campaigns.CampaignQuestion;
import com.veldatia.forcemanager.model.dana.DanaAudioForm;
import com.veldatia.forcemanager.model.dana.DanaEntityBase;
import com.veldatia.forcemanager.model.dana.DanaLocation;
import com.veldatia.forcemanager.model.interfaces.ICopilotModel;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.interfaces.ITimelineMessages;
import com.veldatia.forcemanager.model.location.GoogleGeoCodeModel;
import com.veldatia.forcemanager.model.workflow.models.ActivityWorkflow;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.Pair;
import com.veldatia.forcemanager.utils.StringsUtils;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.joda.time.DateTime;

public class Activities extends BaseLocationModel implements ITimelineMessages, ICopilotModel {
    private static final long serialVersionUID = 0L;
    /**
     * Constant 0 handed out by getIsFollowed; being final and initialised here, every instance
     * reports the same value.
     */
    private final int isFollowed = 0;
    public enum CHECKIN_WITHOUT_FORM_FINALIZED  { YES, NO }
    /**
     * Check-in sub-type of an activity. Each constant's id equals its ordinal (DEFAULT 0 through
     * IS_FAST_CHECKIN 3), and getCrudXml sends ordinal() as idTipoCheckin, so reordering or
     * inserting constants would change the number sent even though getId stays the same.
     */
    public enum ACTIVITY_GESTION_TYPE {
        DEFAULT(0),
        IS_COMPANY_CHECKIN(1),
        IS_FOLDER_CHECKIN(2),
        IS_FAST_CHECKIN(3);

        private final int id;

        ACTIVITY_GESTION_TYPE(int id) {
            this.id = id;
        }

        public int getId() { return id; }

        /**
         * Linear scan over the four constants; an id with no constant, for example 4 or -1, yields
         * null rather than DEFAULT, so callers must handle null.
         */
        public static ACTIVITY_GESTION_TYPE getNameById(int id) {
            for (ACTIVITY_GESTION_TYPE type : ACTIVITY_GESTION_TYPE.values()) {
                if(type.getId() == id)
                    return type;
            }
            return null;
        }
    }
    /**
     * Kind of activity; getId is the number used by getTypeIdForDatabase and written into the
     * DanaAudioForm. The ids run 1 to 14 and then jump to 20, so 15 to 19 have no constant.
     */
    public enum ACTIVITY_TYPE {
        PHONE_CALL(1),
        EMAIL(2),
        GESTION(3),
        CHECK_IN(4),
        CHECK_IN_FOLDER(5),
        FAST_CHECKIN(6),
        SALESFORCE(7),
        HUBSPOT(8),
        ZENDESK(9),
        MAILCHIMP(10),
        WORKFLOW(11),
        VIDEOGESTION(12),
        VIDEOCHECKIN(13),
        WHATSAPP(14),
        VISITA(20);

        private final int id;

        ACTIVITY_TYPE(int id) {
            this.id = id;
        }

        public int getId() { return id; }

        /**
         * Returns null for an id with no constant, such as 15. Unlike the static
         * getTipoGestionSFM(int), this maps 7, 8 and 20 to their own constants, so the two lookups
         * disagree for those three ids.
         */
        public static ACTIVITY_TYPE getNameById(int id) {
            for (ACTIVITY_TYPE type : ACTIVITY_TYPE.values()) {
                if(type.getId() == id)
                    return type;
            }
            return null;
        }
    }
    /**
     * Worked out by getPhoneCallTipo from which of idUsuario, idEmpresa, idContacto and
     * idExpediente are set; never stored.
     */
    public enum TIPO_LLAMADA {
        INTERNA,
        EXTERNA,
        SIN_IDENTIFICAR
    }
    /**
     * Worked out by getEmailTipo from Email_Tipo: null gives MAIL_UNKWNON, 1 gives MAIL_OUT, any
     * other number MAIL_IN.
     */
    public enum TIPO_EMAIL {
        MAIL_OUT,
        MAIL_IN,
        MAIL_UNKWNON
    }
    /**
     * Worked out by getPhoneCallModo from PhoneCall_Tipo: 0 is ENTRANTE, 1 is SALIENTE, every
     * other value PERDIDA.
     */
    public enum TIPO_LLAMADA_IN {
        ENTRANTE,
        SALIENTE,
        PERDIDA
    }
    private CHECKIN_WITHOUT_FORM_FINALIZED isCheckinWithoutFormFinalized = CHECKIN_WITHOUT_FORM_FINALIZED.YES;
    private String fechaCheckOut;
    /**
     * Starts as DEFAULT and is changed only through the setCheckinType overloads, which
     * setIdTipoCheckin also calls; getCrudXml sends idTipoCheckin only while it is not DEFAULT.
     */
    private ACTIVITY_GESTION_TYPE checkinType = ACTIVITY_GESTION_TYPE.DEFAULT;
    private String timeZone;
    private String EmailFrom;
    private String Empresa;
    @SerializedName("Contacto")
    private String ContactoNombre;
    private String ContactoCargo;
    @SerializedName("Responsable")
    private String activityOwner;
    @SerializedName("nombre")
    private String UsuarioNombre;
    private String Email_SentDate;
    private String EmailTo;
    /**
     * -360 lies outside every valid latitude and longitude and marks "no position"; modelToJson
     * compares getLon() against -360 before sending a location.
     */
    private Double Gestiones_Lat = -360.0;
    private Double Gestiones_Lon = -360.0;
    private String Gestiones_GeoCoded;
    private String Gestiones_FechaGestion;
    /**
     * Defaults to GESTION, so an activity that never receives a type is treated as a generic one
     * by every switch in this class.
     */
    private ACTIVITY_TYPE TipoGestionSFM = ACTIVITY_TYPE.GESTION;
    private String Email_Subject;
    @SerializedName("Texto")
    private String Gestiones_Texto;
    private String Email_Body;
    @SerializedName("tipogestion")
    private String Gestiones_TipoGestion;
    private String idTipoCheckin;
    private String checkinMinutes;
    private Integer Gestiones_GeoAccuracy;
    /**
     * -1 is the "none" id for idExpediente, idEmpresa and idUsuario; the getters for the first two
     * also turn a null field into -1, and getPhoneCallTipo relies on -1 to detect unidentified
     * calls.
     */
    private Long idExpediente = -1L;
    private Long idEmpresa = -1L;
    private Integer Email_Tipo;
    @SerializedName("isCheckin")
    private boolean Gestiones_IsCheckin;
    private String Expediente;
    private Long idUsuario = -1L;
    private String idUsuarioBandeja;
    private String Email_ReceivedDate;
    private String Email_ActionDate;
    private String Gestiones_OLat;
    private String Gestiones_OLon;
    private String Gestiones_ELat;
    private String Gestiones_ELon;

    private String OrderStringColumn;
    private String OrderDateColumn;
    private String OrderDistanceColumn;

    /**
     * May carry a combined value with a space between two parts: getGestiones_HoraGestion returns
     * the part after the space, and getCrudXml copies the whole value into Gestiones_FechaGestion
     * when that field is empty.
     */
    @SerializedName("hora")
    private String Gestiones_HoraGestion;

    //------ TELEFONO
    private int PhoneCall_Tipo;
    private String PhoneCall_Numero;
    private String PhoneCall_TimeStart;
    private String PhoneCall_TimeEnd;
    private String PhoneCall_NumeroDesc;
    private String PhoneCall_DuracionSeg;
    private String PhoneCall_Comments;
    private String PhoneCall_TipoTerminal;
    private String PhoneCall_TapiTerminal;
    @SerializedName("idTipoGestion")
    private Integer Gestiones_IDTipoGestion;
    /**
     * -1 means no check-out; any other value is epoch milliseconds and makes getCrudXml add
     * dtCheckOutDate formatted in UTC.
     */
    private Long checkOutTime = -1L;
    /**
     * Filled from the JSON key idResponsable; getResponsableModel builds a Usuario from it only
     * when it is non-null and not negative.
     */
    @SerializedName("idResponsable")
    private Long UserCreado = -1L;
    /**
     * Parallel ";"-separated lists of document ids and names; once both are non-empty,
     * generateImages turns them into the attachment image set.
     */
    private String relatedIDDocuments;
    private String relatedNameDocuments;
    private String UserModificado;
    private String usrCreadorName;
    private boolean isCustom;
    private long fcreado_timestamp = -1; //milliseconds from 1970
    /**
     * -1 marks every timestamp below as unset; getFmodificadoLong, getGestiones_FechaGestionLong
     * and getEmail_actionDate_timestamp pick a fallback when their own value is not set.
     */
    private long fmodificado_timestamp = -1;
    private long Gestiones_FechaFestion_timestamp = -1;
    private long orderDateColumn_timestamp = -1;
    private long PhoneCall_timeStart_timestamp = -1;
    private long PhoneCall_timeEnd_timestamp = -1;
    private long email_sendDate_timestamp  = -1;
    private long email_receivedDate_timestamp = -1;
    private long email_actionDate_timestamp  = -1;
    private long videoCallStartTimestamp = -1;
    private long videoCallEndTimestamp = -1;
    /**
     * Final list that setVideoCallParticipants clears and refills in place;
     * getVideoCallParticipants hands out this same list, so callers that keep it see later
     * refills.
     */
    private final ArrayList<IdValueMediator> videoCallParticipants = new ArrayList<>();
    private String videoCallProviderId;
    private int videoCallProviderFmId;
    private String videoCallProvider;
    private String videoCallStart;
    private String videoCallEnd;
    private String videoCallDuration;
    private String videoCallId;
    private String recordingUrl = "";
    /**
     * Calendar id, -1 for none; getFilteredValues adds it only when positive and modelToJson only
     * when not -1.
     */
    private long idCalendar = -1;
    private String followingItem;
    private ActivityWorkflow mActivityWorkflow;
    private String mWhatsappMessage = "";
    private String imageUrl = "";
    /**
     * Three parallel lists, filled by splitting ";"-joined strings, that getAttachedDocuments zips
     * by index into DocumentEntry items for non-email activities.
     */
    private ArrayList<String> attachmentNames = new ArrayList<>();
    private ArrayList<String> attachmentProviderIds = new ArrayList<>();
    private ArrayList<String> attachmentSizes = new ArrayList<>();
    /**
     * Created lazily by getAttachmentItem and replaced wholesale by setAttachmentItem or
     * generateImages.
     */
    private AttachmentSetImage images;
    /**
     * Scratch map from a stat's tab id to the Campaign being built; getCampaignsQuestions replaces
     * it with a new map on every call, so its contents only reflect the most recent call.
     */
    private HashMap<Integer, Campaign> campaignsHolder;

    public Boolean getPrivate() {
        return isPrivate;
    }

    public void setPrivate(Boolean aPrivate) {
        isPrivate = aPrivate;
    }

    /**
     * Boxed, so it stays null until JSON or setPrivate sets it, and getPrivate can return null.
     */
    @SerializedName("private")
    private Boolean isPrivate;

    @Override
    public String getImportDate() {
        return importDate;
    }

    public void setImportDate(String importDate) {
        this.importDate = importDate;
    }

    @SerializedName("ImportDate")
    private String importDate;

    @Override
    public void setTimelineMessagesNumber(int messagesCount) {
        setTimeLineMessagesCount(messagesCount);
    }

    @Override
    public int getTimelineMessagesNumber() {
        return getTimeLineMessagesCount();
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ONLINE_MEETING_PROVIDER {}

    private static final int ZOOM_PROVIDER_ID = 27;
    private static final int MICROSOFT_TEAMS_PROVIDER_ID = 28;

    @Override
    public boolean isReadOnly() {
        return isReadOnly;
    }

    public void setReadOnly(boolean readOnly) {
        isReadOnly = readOnly;
    }

    /**
     * Filled from the JSON key blnReadOnly; isReadOnly reports it without further logic.
     */
    @SerializedName("blnReadOnly")
    private boolean isReadOnly;

    /**
     * Maps the check-in sub-type to the numeric codes 1, 3 and 21 for company, folder and fast
     * check-ins; DEFAULT falls past the switch and yields 0.
     */
    public int getCheckinTypeEntity() {
        switch (getCheckinType()) {
            case IS_COMPANY_CHECKIN:
                return 1;
            case IS_FOLDER_CHECKIN:
                return 3;
            case IS_FAST_CHECKIN:
                return 21;
        }
        return 0;
    }
    /**
     * Returns the id of the record checked in at: idEmpresa for a company check-in, idExpediente
     * for a folder check-in; fast and default check-ins yield -1.
     */
    public long getCheckinEntityId() {
        switch (getCheckinType()) {
            case IS_COMPANY_CHECKIN:
                return idEmpresa;
            case IS_FOLDER_CHECKIN:
                return idExpediente;
        }
        return -1L;
    }

    public ACTIVITY_GESTION_TYPE getCheckinType() {
        return checkinType;
    }

    /**
     * With changeGestionesType true, TipoGestionSFM is moved to the matching type (company to
     * CHECK_IN, folder to CHECK_IN_FOLDER, fast to FAST_CHECKIN, DEFAULT to GESTION); with false,
     * only checkinType changes and the two can disagree.
     */
    public void setCheckinType(ACTIVITY_GESTION_TYPE checkinType, boolean changeGestionesType){
        this.checkinType = checkinType;
        if(changeGestionesType){
            switch (checkinType){
                case IS_COMPANY_CHECKIN:
                    setTipoGestionSFM(ACTIVITY_TYPE.CHECK_IN);
                    break;
                case IS_FOLDER_CHECKIN:
                    setTipoGestionSFM(ACTIVITY_TYPE.CHECK_IN_FOLDER);
                    break;
                case IS_FAST_CHECKIN:
                    setTipoGestionSFM(ACTIVITY_TYPE.FAST_CHECKIN);
                    break;
                case DEFAULT:
                    setTipoGestionSFM(ACTIVITY_TYPE.GESTION);
                    break;
            }
        }
    }
    /**
     * Precondition: Gestiones_IsCheckin must already be true, otherwise every input collapses to
     * DEFAULT. With the flag true, 1, 2 and 3 select company, folder and fast, and anything else
     * DEFAULT; for example the flag false plus 2 gives DEFAULT. The argument is compared as an
     * int, so it must not be null.
     */
    public void setCheckinType(Integer checkinType) {
        if(isCheckin()){
            if(checkinType == 1)
                this.checkinType = ACTIVITY_GESTION_TYPE.IS_COMPANY_CHECKIN;
            else if(checkinType == 2)
                this.checkinType = ACTIVITY_GESTION_TYPE.IS_FOLDER_CHECKIN;
            else if(checkinType == 3)
                this.checkinType = ACTIVITY_GESTION_TYPE.IS_FAST_CHECKIN;
            else
                this.checkinType = ACTIVITY_GESTION_TYPE.DEFAULT;
        }else
            this.checkinType = ACTIVITY_GESTION_TYPE.DEFAULT;
    }

    public boolean isFastCheckin(){
        return getCheckinType() == ACTIVITY_GESTION_TYPE.IS_FAST_CHECKIN;
    }
    public boolean isCheckin(){
        return getGestiones_IsCheckin();
    }

    public boolean getGestiones_blnIsReportPhoneCall() {
        return Gestiones_blnIsReportPhoneCall;
    }

    public void setGestiones_blnIsReportPhoneCall(boolean gestiones_blnIsReportPhoneCall) {
        Gestiones_blnIsReportPhoneCall = gestiones_blnIsReportPhoneCall;
    }

    /**
     * Report flag that adds blnIsPhoneCall to the CRUD XML and makes getTypeIdForDatabase store
     * the GESTION id for non-custom activities.
     */
    private boolean Gestiones_blnIsReportPhoneCall;

    @Override
    public String getTableName() {
        return com.veldatia.forcemanager.model.cache.tables.Activities.getInstance().getName();
    }

    /**
     * Builds the text searched by filters: contact name and empresa always, then type-specific
     * fields, each passed through StringsUtils.convertString and joined with no separator. Types
     * not listed in the switch, such as WHATSAPP or WORKFLOW, get only the first two parts.
     */
    @Override
    public String getSearchString() {
        String toReturn = StringsUtils.convertString(getContactoNombre()) +
                StringsUtils.convertString(getEmpresa());
        switch (getTipoGestionSFM()) {
            case EMAIL:
                toReturn += StringsUtils.convertString(getEmail_Subject()) +
                        StringsUtils.convertString(getEmailFrom()) + StringsUtils.convertString(getEmailTo());
                break;
            case PHONE_CALL:
                toReturn += StringsUtils.convertString(getPhoneCall_NumeroDesc());
                break;
            case MAILCHIMP:
            case GESTION:
            case CHECK_IN:
            case CHECK_IN_FOLDER:
            case FAST_CHECKIN:
            case VIDEOGESTION:
            case VIDEOCHECKIN:
                toReturn += StringsUtils.convertString(getGestiones_Texto());
                break;
            case ZENDESK:
                toReturn += StringsUtils.convertString(getCustomSubject()) + StringsUtils.convertString(getCustomBody());
                break;
        }
        return toReturn;
    }

    @Override
    public BaseCursorHelper getBaseCursorHelper() {
        return new ActivitiesCursorHelper();
    }

    /**
     * Returns the capitalised empresa name, or "" when there is none; getEmpresa already returns
     * "" for null, so the null test never fails.
     */
    @Override
    public String getDesc() {
        return getEmpresa() != null && !"".equals(getEmpresa()) ? "" + getEmpresa() : "";
    }

    /**
     * Lists (code, id) pairs for each related record with a positive id, in the order contact (2),
     * expediente (3), calendar (16), empresa (1); ids of -1 or 0 are left out, so a record with no
     * links yields an empty list.
     */
    @Override
    public List<Pair<Integer, Long>> getFilteredValues() {
        List<Pair<Integer, Long>> list = new LinkedList<>();
        if(idContacto != null && idContacto > 0L)
            list.add(new Pair<>(2, idContacto));
        if(idExpediente != null && idExpediente > 0L)
            list.add(new Pair<>(3, idExpediente));
        if(idCalendar > 0L)
            list.add( new Pair<>(16, idCalendar));
        if(idEmpresa != null && idEmpresa > 0L)
            list.add(new Pair<>(1, idEmpresa));
        return list;
    }

    /**
     * Sort key for lists: the order-column timestamp, which stays -1 until setOrderDateColumn or
     * setOrderDateColumn_timestamp sets it.
     */
    @Override
    public Long getDateOrder() {
        return orderDateColumn_timestamp;
    }

    /**
     * Builds the <fields> XML sent when the activity is created or edited. Shared fields come
     * first, then a switch on TipoGestionSFM adds type-specific fields, then device guid, workflow
     * action, saved time and extra-field stats. Calling it also writes Gestiones_FechaGestion when
     * that is empty, so it is not free of side effects.
     */
    @Override
    public String getCrudXml(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("<fields>");
        // E-mail activities send groupEmails=true instead of account, contact and related-contact
        // ids; all other types send those three, with "-1" standing in for an empty
        // related-contact list.
        if (getTipoGestionSFM() != ACTIVITY_TYPE.EMAIL) {
            sb.append("   <field name='idEmpresa'" + " value='" + Util.fixXMLEntities_inverse(String.valueOf(idEmpresa)) + "' /> ");
            sb.append("   <field name='idContacto'" + " value='" + Util.fixXMLEntities_inverse(String.valueOf(idContacto)) + "' /> ");
            sb.append("   <field name=\"ContactIdList\"" + " value=\"" + Util.fixXMLEntities_inverse(TextUtils.isEmpty(getUserContacts()) ? "-1" : getUserContacts()) + "\" /> ");
        } else
            sb.append("   <field name='groupEmails'" + " value='" + Util.fixXMLEntities_inverse("true") + "' /> ");

        // idExpediente, idAgenda and idTipoGestion are sent for every type; for an e-mail
        // idTipoGestion carries Email_Tipo, as getGestiones_IDTipoGestion returns that for EMAIL.
        sb.append("   <field name='idExpediente'" + " value='" + Util.fixXMLEntities_inverse(String.valueOf(idExpediente)) + "' /> ");
        sb.append("   <field name='idAgenda'" + " value='" + Util.fixXMLEntities_inverse(String.valueOf(idCalendar)) + "' /> ");
        sb.append("   <field name='idTipoGestion'" + " value='" + Util.fixXMLEntities_inverse(String.valueOf(getGestiones_IDTipoGestion())) + "' /> ");

        // outOfRangeCheckin is sent as "1" or "0" for every type.
        sb.append("   <field name='outOfRangeCheckin'" + " value='" + Util.fixXMLEntities_inverse(isOutOfRange() ? "1" : "0") + "' /> ");
        // A non-empty distance is parsed and truncated to an int, so a parsed 12.7 is sent as 12;
        // a null or empty distance goes through fixXMLEntities_inverse unchanged in type.
        if (getDistanceCheckin() != null && !getDistanceCheckin().isEmpty())
            sb.append("   <field name='distanceCheckin' value='" + ((int) (FormatsUtils.parseFloat(getDistanceCheckin()))) + "' /> ");
        else
            sb.append("   <field name='distanceCheckin' value='" + Util.fixXMLEntities_inverse(getDistanceCheckin()) + "' /> ");

        // Only WHATSAPP, EMAIL, GESTION and the check-in and video kinds get the shared activity
        // fields; ZENDESK adds nothing, PHONE_CALL adds only its call type, and unlisted kinds
        // such as MAILCHIMP or WORKFLOW skip the switch entirely.
        switch (getTipoGestionSFM()) {
            // Sends the message text, then continues into the shared fields below without a break.
            case WHATSAPP:
                sb.append("   <field name='whatsappMessage'" + " value='" + Util.fixXMLEntities_inverse(getWhatsappMessage()) + "' /> ");
                // falls through to the common activity fields
            case EMAIL:
            case GESTION:
            case CHECK_IN:
            case CHECK_IN_FOLDER:
            case FAST_CHECKIN:
            case VIDEOGESTION:
            case VIDEOCHECKIN:
                // blnIsPhoneCall is only ever sent as 1; when the report flag is false the field
                // is omitted rather than sent as 0.
                if(getGestiones_blnIsReportPhoneCall())
                    sb.append("   <field name='blnIsPhoneCall'" + " value='1' /> ");
                sb.append("   <field name='isCheckin'" + " value='" + Util.fixXMLEntities_inverse(getGestiones_IsCheckin() ? "1" : "0") + "' /> ");

                // The sub-type is sent as its ordinal, which equals its id for every constant; a
                // DEFAULT sub-type omits the field.
                if (checkinType != ACTIVITY_GESTION_TYPE.DEFAULT)
                    sb.append("   <field name='idTipoCheckin'" + " value='" + Util.fixXMLEntities_inverse(String.valueOf(getCheckinType().ordinal())) + "' /> ");

                sb.append("   <field name='text'" + " value='" + Util.fixXMLEntities_inverse(getGestiones_Texto()) + "' /> ");

                // Coordinates are sent whenever both are non-null, including the -360 "no
                // position" value; accuracy comes from getAccuracy and is -1 when unknown.
                if (getGestiones_Lat() != null && getGestiones_Lon() != null) {
                    sb.append("   <field name='lat'" + " value='" + Util.fixXMLEntities_inverse(String.valueOf(getGestiones_Lat())) + "' /> ");
                    sb.append("   <field name='lon'" + " value='" + Util.fixXMLEntities_inverse(String.valueOf(getGestiones_Lon())) + "' /> ");
                    sb.append("   <field name='intGeoAccuracy'" + " value='" + Util.fixXMLEntities_inverse(String.valueOf(getAccuracy())) + "' /> ");
                }
                //Los checkinButtonClickLocation y checkinButtonClickAccuracy solo si:
                // se ha hecho un checkin, en otras palabras: siempre que el checkbox haya sido marcado por el usuario
                if (getGestiones_IsCheckin()) {
                    // Both values are read from LocationManager for the given context at the
                    // moment the XML is built.
                    sb.append("   <field name='checkinButtonClickLocation'" + " value='" + Util.fixXMLEntities_inverse(LocationManager.getLastCheckinButtonClickLocation(context)) + "' /> ");
                    sb.append("   <field name='checkinButtonClickAccuracy'" + " value='" + Util.fixXMLEntities_inverse(LocationManager.getLastCheckinButtonClickAccuracy(context)) + "' /> ");
                }
                // Fills an empty Gestiones_FechaGestion from Gestiones_HoraGestion and keeps it on
                // the object, so the next call or getter sees the copied value. The fecha value is
                // written without passing through fixXMLEntities_inverse.
                if (TextUtils.isEmpty(Gestiones_FechaGestion))
                    Gestiones_FechaGestion = Gestiones_HoraGestion;
                sb.append("   <field name='fecha'" + " value='" + Gestiones_FechaGestion + "' /> ");
                // gestionTime carries the raw Gestiones_FechaGestion, unlike
                // getGestiones_FechaGestion, which cuts off everything after the first space.
                sb.append("   <field name='gestionTime'" + " value='" + getGestionesFechaGestion() + "' /> ");
                // Campaign answers are embedded as the JSON string built by
                // getAnswersCampaignsJSON, which also rebuilds campaignsHolder.
                sb.append("   <field name='campaignQuestions'" + " value='" + getAnswersCampaignsJSON() + "' /> ");

                // Check-out time is formatted with UtilsFunctions.yyyy_MM_ddTHH_mm_ss in UTC, so
                // the text does not depend on the device time zone.
                if (getCheckOutTime() != -1L) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(getCheckOutTime());
                    SimpleDateFormat formatter = new SimpleDateFormat(UtilsFunctions.yyyy_MM_ddTHH_mm_ss);
                    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                    sb.append("   <field name='dtCheckOutDate'" + " value='" + formatter.format(calendar.getTime()) + "' /> ");
                }
                break;
            // ZENDESK adds no type-specific fields.
            case ZENDESK:
                break;
            case PHONE_CALL:
                sb.append("   <field name='PhoneCall_Tipo'" + " value='" + Util.fixXMLEntities_inverse(String.valueOf(getPhoneCall_Tipo())) + "' /> ");
                break;
        }
        // device_guid is sent only when the inherited UUID is non-empty.
        if(!TextUtils.isEmpty(getUUID()))
            sb.append("   <field name=\"device_guid\"" + " value=\"" + Util.fixXMLEntities_inverse(String.valueOf(getUUID())) + "\" /> ");

        // workflowActionId stays -1 unless setWorkflowActionId was called, and -1 omits idAction.
        if(workflowActionId != -1)
            sb.append("   <field name=\"idAction\"" + " value=\"" + Util.fixXMLEntities_inverse(String.valueOf(workflowActionId)) + "\" /> ");

        // savedTime is the inherited millisecond value, rendered with the shared date pattern; the
        // trailing true is passed to FMExtensionsKt.toStringFormat for the UTC form named in the
        // field.
        sb.append("   <field name='savedTimeUTC'" + " value='" + Util.fixXMLEntities_inverse(FMExtensionsKt.toStringFormat(new DateTime(savedTime), UtilsFunctions.yyyy_MM_ddTHH_mm_ss, true)) + "' /> ");

        // WHATSAPP activities send no extra-field stats. Other types send each stat kept by
        // getCheckedStats, with the flag true only when id lies in [0, 1000000000).
        if(getTipoGestionSFM() != ACTIVITY_TYPE.WHATSAPP) {
            for (Stat stat : getCheckedStats()) {
                Stat.createStatXml(context, sb, stat, 1000000000L > id && id >= 0L);
            }
        }
        return sb.append("</fields>").toString();
    }

    /**
     * Builds the DanaAudioForm view of this activity. Each linked record is set only when its id
     * is not -1 and nothing else is set when fields are empty, extra fields are reshaped into
     * maps, and location is sent only when a longitude is known.
     */
    @Override
    public DanaAudioForm modelToJson(Context context){
        DanaAudioForm danaActivity = new DanaAudioForm();
        // Ids are long here but sent through intValue, together with the display name read through
        // the getter.
        if(this.idEmpresa != null && this.idEmpresa != -1L)
            danaActivity.setAccountId(new DanaEntityBase(this.idEmpresa.intValue(), this.getEmpresa()));

        if(this.idExpediente != null && this.idExpediente != -1L)
            danaActivity.setOpportunityId(new DanaEntityBase(this.idExpediente.intValue(), this.getExpediente()));

        // The activity type is sent as its getId number plus the constant name, for example 4 with
        // "CHECK_IN".
        if(this.getTipoGestionSFM() != null)
            danaActivity.setActivityTypeId(new DanaEntityBase(this.getTipoGestionSFM().getId(), this.getTipoGestionSFM().name()));

        if(this.getGestiones_IDTipoGestion() != null && this.getGestiones_IDTipoGestion() != -1)
            danaActivity.setTypeId(new DanaEntityBase(this.getGestiones_IDTipoGestion(), this.getGestiones_TipoGestion()));

        // getGestionesCommentShorted returns "-" when there is no text, so that placeholder is
        // filtered out here and no comment is set.
        if(!this.getGestionesCommentShorted().isEmpty() && !Objects.equals(this.getGestionesCommentShorted(), "-"))
            danaActivity.setComment(this.getGestionesCommentShorted());

        // checkin is always sent as 1 or 0; the sub-type name, such as "IS_COMPANY_CHECKIN", is
        // added only for check-ins.
        danaActivity.setCheckin(this.isCheckin() ? 1 : 0);

        if(this.isCheckin())
            danaActivity.setCheckinType(this.checkinType.name());

        // The main contact is sent as a one-element list; related contacts in userContacts are not
        // included.
        if(this.getIdContacto() != null && this.getIdContacto() != -1L)
            danaActivity.setContactId(Lists.newArrayList(new DanaEntityBase(this.getIdContacto().intValue(), this.getContactoNombre())));

        // getFecha picks the date field that matches the type and keeps only the part before the
        // first space.
        if(this.getFecha() != null && !this.getFecha().isEmpty())
            danaActivity.setDate(this.getFecha());

        if(this.getFcreado() != null && !this.getFcreado().isEmpty())
            danaActivity.setDateCreated(this.getFcreado());

        // Reshapes each stat with a non-empty value into extraFields under its field name: a
        // ";"-list id becomes a list of {id, description} maps, a single id a single map, and
        // anything else the raw string. A stat of data type 4 with value "0" is left out.
        Map<String, Object> customFieldsHashMap = new HashMap<>();
        ArrayList<Stat> stats = this.getStats();
        for(Stat s: stats){
            String idStrEntity = s.getFieldName();
            String fieldIdValue = s.getId();
            String descriptionValue = s.getValue();
            if(descriptionValue != null && !descriptionValue.isEmpty()){
                // Ids and names are split on ";" and paired by index; for id "3;7" and value "A;B"
                // the entry is [{id 3, description A}, {id 7, description B}], and an empty id
                // piece is skipped.
                if(fieldIdValue != null && !Objects.equals(fieldIdValue, "-1") && fieldIdValue.contains(";")){
                    List<Map<String, Object>> listOfEntity = new ArrayList<>();
                    String[] arrayIds = fieldIdValue.split(";");
                    String[] arrayNames= descriptionValue.split(";");
                    for (int h = 0; h < arrayIds.length; h++) {
                        if(!arrayIds[h].isEmpty()) {
                            // Any failure for one pair, such as a non-numeric id or fewer names
                            // than ids, is logged to Crashlytics and that pair is dropped while
                            // the rest are kept.
                            try {
                                Map<String, Object> customFieldsHashMapObj = new HashMap<>();
                                customFieldsHashMapObj.put("id", Integer.parseInt(arrayIds[h]));
                                customFieldsHashMapObj.put("description", arrayNames[h]);
                                listOfEntity.add(customFieldsHashMapObj);
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().log("Activities:2418, catch fields extraFields when map activity to json: " + arrayIds);
                                e.printStackTrace();
                            }
                        }
                    }
                    customFieldsHashMap.put(idStrEntity, listOfEntity);
                }else if(fieldIdValue != null && !Objects.equals(fieldIdValue, "-1")) {
                    try {
                        Map<String, Object> customFieldsHashMapObj = new HashMap<>();
                        customFieldsHashMapObj.put("id", Integer.parseInt(fieldIdValue));
                        customFieldsHashMapObj.put("description", descriptionValue);
                        customFieldsHashMap.put(idStrEntity, customFieldsHashMapObj);
                    }catch (Exception e){
                        FirebaseCrashlytics.getInstance().log("Activities:2418, catch  extraFields when map activity to json: " + fieldIdValue);
                        e.printStackTrace();
                    }
                }else if(s.getDataType() == 4 && Objects.equals(descriptionValue, "0")){
                    //-----IS SWITCH OPTION FALSE.
                }else{
                    String stringValue = descriptionValue;
                    customFieldsHashMap.put(idStrEntity, stringValue);
                }
            }
        }
        // extraFields is set only when at least one stat produced an entry.
        if(!customFieldsHashMap.isEmpty())
            danaActivity.setExtraFields(customFieldsHashMap);

        // Each selected campaign is sent as id and title; the campaign id is cast to int.
        if(campaigns != null && !campaigns.isEmpty()){
            List<DanaEntityBase> values = new ArrayList<>();
            for(Campaign c: campaigns)
                values.add(new DanaEntityBase( (int) c.getId(), c.getTitle()));
            if(!values.isEmpty()) {
                danaActivity.setCampaignListIds(values);
            }
        }

        if(this.idCalendar != -1L)
            danaActivity.setCalendarId(new DanaEntityBase((int) this.idCalendar, ""));

        // Location is sent as (longitude, latitude), in that argument order, once the longitude
        // differs from the -360 "no position" value.
        if(this.getLon() != -360D)
                danaActivity.setLocation(new DanaLocation(this.getLon(), this.getLat()));

        // parentType comes from ForceManagerEntityManager for entity type 5, which getEntityType
        // always returns.
        danaActivity.setParentType(ForceManagerEntityManager.getB4EntityName(this.getEntityType()));

        return danaActivity;
    }

    /**
     * Raw date-time string as stored; getGestiones_FechaGestion below returns only its first
     * space-separated part.
     */
    public String getGestionesFechaGestion() {
        return Gestiones_FechaGestion;
    }

    /**
     * Returns the part before the first space, so a value "A B" gives "A"; a value with no space,
     * or null, is returned as is.
     */
    public String getGestiones_FechaGestion() {
        if (Gestiones_FechaGestion != null && Gestiones_FechaGestion.split(" ").length > 1)
            return Gestiones_FechaGestion.split(" ")[0];
        return Gestiones_FechaGestion;
    }

    public boolean isUseUtcDates() {
        return useUtcDates;
    }

    public void setUseUtcDates(boolean useUtcDates) {
        this.useUtcDates = useUtcDates;
    }

    private boolean useUtcDates;

    public String getUsrCreadorName() {
        return usrCreadorName;
    }

    public void setUsrCreadorName(String usrCreadorName) {
        this.usrCreadorName = usrCreadorName;
    }

    public String getFollowingItem() {
        return followingItem;
    }

    public void setFollowingItem(String followingItem) {
        this.followingItem = followingItem;
    }

    /**
     * Both document setters call generateImages, which does nothing until the id and name lists
     * are both non-empty, so either may be set first.
     */
    public void setRelatedNameDocuments(Context context, String relatedNameDocuments) {
        this.relatedNameDocuments = relatedNameDocuments;
        generateImages(context);
    }

    public void setRelatedIDDocuments(Context context, String relatedIDDocuments) {
        this.relatedIDDocuments = relatedIDDocuments;
        generateImages(context);
    }

    /**
     * Splits the ";"-separated ids and names and pairs them by index into an AttachmentSetImage
     * for entity type 5 and this activity's id. Each id must parse as an int, and there must be at
     * least as many names as ids, or an exception escapes to the setter's caller.
     */
    private void generateImages(Context context) {
        if(!TextUtils.isEmpty(relatedIDDocuments) && !TextUtils.isEmpty(relatedNameDocuments)){
            AttachmentSetImage attachmentSetImage = new AttachmentSetImage(5, Long.valueOf(this.getId()));
            String[] imageIds = relatedIDDocuments.split(";");
            String[] imageNames = relatedNameDocuments.split(";");
            for (int i = 0; i < imageIds.length; i++) {
                AttachmentImage attachmentImage = new AttachmentImage(Integer.parseInt(imageIds[i]));
                attachmentImage.setFilename(imageNames[i]);
                attachmentSetImage.addImage(attachmentImage);
            }
            setAttachmentItem(context, attachmentSetImage);
        }
    }

    /**
     * Long-press actions are offered only for generic, check-in, video and WHATSAPP kinds; phone
     * calls, e-mails and the remaining kinds return false.
     */
    public boolean hasLongPressOption() {
        switch (getTipoGestionSFM()) {
            case GESTION:
            case CHECK_IN:
            case CHECK_IN_FOLDER:
            case FAST_CHECKIN:
            case VIDEOCHECKIN:
            case VIDEOGESTION:
            case WHATSAPP:
                return true;
            default:
                return false;
        }
    }

    public ACTIVITY_TYPE getTipoGestionSFM() {
        return TipoGestionSFM;
    }

    /**
     * Goes through the static lookup below, so 7, 8, 20 and unknown numbers all become GESTION.
     */
    public void setTipoGestionSFM(int tipoGestionesSFMId) {
        this.TipoGestionSFM = getTipoGestionSFM(tipoGestionesSFMId);
    }

    public void setTipoGestionSFM(ACTIVITY_TYPE activity_type) { this.TipoGestionSFM = activity_type; }

    /**
     * Maps stored type numbers to constants. 7, 8, 20 and any unlisted number fall to GESTION, so
     * this is not the inverse of ACTIVITY_TYPE.getId for those values.
     */
    public static ACTIVITY_TYPE getTipoGestionSFM(int tipoGestionesSFMId) {
        switch (tipoGestionesSFMId) {
            case 1:
                return ACTIVITY_TYPE.PHONE_CALL;
            case 2:
                return ACTIVITY_TYPE.EMAIL;
            case 3:
                return ACTIVITY_TYPE.GESTION;
            case 4:
                return ACTIVITY_TYPE.CHECK_IN;
            case 5:
                return ACTIVITY_TYPE.CHECK_IN_FOLDER;
            case 6:
                return ACTIVITY_TYPE.FAST_CHECKIN;
            case 9:
                return ACTIVITY_TYPE.ZENDESK;
            case 10:
                return ACTIVITY_TYPE.MAILCHIMP;
            case 11:
                return ACTIVITY_TYPE.WORKFLOW;
            case 12:
                return ACTIVITY_TYPE.VIDEOGESTION;
            case 13:
                return ACTIVITY_TYPE.VIDEOCHECKIN;
            case 14:
                return ACTIVITY_TYPE.WHATSAPP;
            default:
                return ACTIVITY_TYPE.GESTION;
        }
    }

    public String getGestiones_Texto() {
        return Gestiones_Texto;
    }

    public void setGestiones_Texto(String gestiones_Texto) {
        Gestiones_Texto = gestiones_Texto;
    }

    /**
     * Treats both null and the literal text "null", in any case, as empty and returns "".
     */
    public String getGestiones_TipoGestion() {
        return !"null".equalsIgnoreCase(Gestiones_TipoGestion) && Gestiones_TipoGestion != null ? Gestiones_TipoGestion : "";
    }

    public void setGestiones_TipoGestion(String gestiones_TipoGestion) {
        Gestiones_TipoGestion = gestiones_TipoGestion;
    }

    /**
     * Stores the raw string, then updates checkinType unless it is empty or "-1". The value must
     * be numeric, or Integer.valueOf throws, and Gestiones_IsCheckin must already be true for
     * anything but DEFAULT to result.
     */
    public void setIdTipoCheckin(String idTipoCheckin) {
        this.idTipoCheckin = idTipoCheckin;
        if (!TextUtils.isEmpty(idTipoCheckin) && !"-1".equalsIgnoreCase(idTipoCheckin))
            setCheckinType(Integer.valueOf(idTipoCheckin));
    }

    /**
     * Returns -1 when no accuracy was recorded; getCrudXml sends that -1 as intGeoAccuracy.
     */
    @Override
    public Integer getAccuracy() {
        if (Gestiones_GeoAccuracy != null) {
            return Gestiones_GeoAccuracy;
        }
        return -1;
    }

    public void setGestiones_GeoAccuracy(Integer gestiones_GeoAccuracy) {
        Gestiones_GeoAccuracy = gestiones_GeoAccuracy;
    }

    public String getEmail_Body() {
        return Email_Body;
    }

    public void setEmail_Body(String email_Body) {
        Email_Body = email_Body;
    }

    public void setCheckinMinutes(String checkinMinutes) {
        this.checkinMinutes = checkinMinutes;
    }

    public void setPhoneCall_Comments(String phoneCall_Comments) {
        PhoneCall_Comments = phoneCall_Comments;
    }

    public String getVideoCallStart() {
        return videoCallStart;
    }

    public void setVideoCallStart(String videoCallStart) {
        this.videoCallStart = videoCallStart;
    }

    public void setVideoCallEnd(String videoCallEnd) {
        this.videoCallEnd = videoCallEnd;
    }

    public void setVideoCallDuration(String videoCallDuration) {
        this.videoCallDuration = videoCallDuration;
    }

    public void setVideoCallProviderId(String videoCallProviderId) {
        this.videoCallProviderId = videoCallProviderId;
    }

    public void setVideoCallProviderFmId(int videoCallProviderId) {
        this.videoCallProviderFmId = videoCallProviderId;
    }

    public void setVideoCallProvider(String videoCallProvider) {
        this.videoCallProvider = videoCallProvider;
    }

    public void setVideoCallId(String videoCallId) {
        this.videoCallId = videoCallId;
    }

    /**
     * Parses a JSON array of VideoCallParticipant with Gson and replaces the current list with
     * IdValueMediator entries of id and name. A null or empty string leaves the existing
     * participants untouched.
     */
    public void setVideoCallParticipants(String videoCallParticipants) {
        if (!TextUtils.isEmpty(videoCallParticipants)) {
            this.videoCallParticipants.clear();
            Type listType = new TypeToken<List<VideoCallParticipant>>(){}.getType();
            List<VideoCallParticipant> userVideoCallParticipants = new Gson().fromJson(videoCallParticipants, listType);
            for (VideoCallParticipant participant : userVideoCallParticipants) {
                this.videoCallParticipants.add(new IdValueMediator(participant.getId(), participant.getName()));
            }
        }
    }

    public ArrayList<IdValueMediator> getVideoCallParticipants() {
        return videoCallParticipants;
    }

    public String getRecordingUrl() {
        return recordingUrl;
    }

    public void setRecordingUrl(String recordingUrl) {
        this.recordingUrl = recordingUrl;
    }

    public void setOrderStringColumn(String orderStringColumn) {
        OrderStringColumn = orderStringColumn;
    }

    public void setFModificado(String modificado) {
        this.fmodificado = modificado;
    }

    /**
     * Returns the later of the created and modified timestamps, so a record with fcreado 1000 and
     * fmodificado -1 reports 1000.
     */
    @Override
    public Long getFmodificadoLong() {
        return fmodificado_timestamp < fcreado_timestamp ? fcreado_timestamp : fmodificado_timestamp;
    }
    @Override
    public Long getFcreadoLong(){
        return fcreado_timestamp;
    }

    /**
     * Null is reported as -1, the same "none" value the field starts with.
     */
    public Long getIdExpediente() {
        return idExpediente == null ? -1 : idExpediente;
    }

    public void setIdExpediente(Long idExpediente) {
        this.idExpediente = idExpediente;
    }

    /**
     * Picks the first non-empty of OrderDateColumn, fmodificado and fcreado, or "" when all three
     * are empty.
     */
    public String getOrderColumn() {
        return !TextUtils.isEmpty(OrderDateColumn) ? OrderDateColumn : (!TextUtils.isEmpty(fmodificado) ? fmodificado : (!TextUtils.isEmpty(fcreado) ? fcreado : ""));
    }

    public void setOrderDistanceColumn(String orderDistanceColumn) {
        OrderDistanceColumn = orderDistanceColumn;
    }

    public Long getIdEmpresa() {
        return idEmpresa == null ? -1 : idEmpresa;
    }

    public void setIdEmpresa(Long idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    /**
     * Returns "" for a null or empty name, otherwise the name passed through
     * StringsUtils.uppercaseFirstLetters; getEmpresa and getUsuarioNombre follow the same rule.
     */
    public String getContactoNombre() {
        return TextUtils.isEmpty(ContactoNombre) ? "" : StringsUtils.uppercaseFirstLetters(ContactoNombre);
    }

    public void setContactoNombre(String contactoNombre) {
        ContactoNombre = contactoNombre;
    }

    /**
     * Treats null and the literal text "null" as empty.
     */
    public String getContactoCargo() {
        return !"null".equalsIgnoreCase(ContactoCargo) && ContactoCargo != null ? ContactoCargo : "";
    }

    public void setContactoCargo(String contactoCargo) {
        ContactoCargo = contactoCargo;
    }

    public void setGestiones_GeoCoded(String gestiones_GeoCoded) {
        Gestiones_GeoCoded = gestiones_GeoCoded;
    }

    public Integer getEmail_Tipo() {
        return Email_Tipo;
    }

    public void setEmail_Tipo(Integer email_Tipo) {
        Email_Tipo = email_Tipo;
    }

    public boolean getGestiones_IsCheckin() {
        return Gestiones_IsCheckin;
    }

    public void setGestiones_IsCheckin(boolean gestiones_IsCheckin) {
        Gestiones_IsCheckin = gestiones_IsCheckin;
    }

    public String getExpediente() {
        return Expediente;
    }

    public void setExpediente(String expediente) {
        Expediente = expediente;
    }

    public Long getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(Long idUsuario) {
        this.idUsuario = idUsuario;
    }

    public void setIdUsuarioBandeja(String idUsuarioBandeja) {
        this.idUsuarioBandeja = idUsuarioBandeja;
    }

    /**
     * Also returns "" for a name made only of whitespace, which the plain emptiness test alone
     * would let through.
     */
    public String getUsuarioNombre() {
        if (!TextUtils.isEmpty(UsuarioNombre) && !TextUtils.isEmpty(UsuarioNombre.trim()))
            return StringsUtils.uppercaseFirstLetters(UsuarioNombre);
        return "";
    }

    public void setUsuarioNombre(String usuarioNombre) {
        UsuarioNombre = usuarioNombre;
    }

    public void setEmail_SentDate(String email_SentDate) {
        Email_SentDate = email_SentDate;
    }

    public void setEmail_ReceivedDate(String email_ReceivedDate) {
        Email_ReceivedDate = email_ReceivedDate;
    }

    /**
     * Cuts the zone label at its first colon and appends ")", so "(UTC+01:00) Zone" becomes
     * "(UTC+01)"; a label without a colon is returned whole and an empty one gives "".
     */
    public String getTimeZone() {
        if (!TextUtils.isEmpty(timeZone)) {
            if (timeZone.contains(":"))
                return timeZone.split(":")[0] + ")";
            return timeZone;
        }
        return "";
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getWhatsappMessage() {
        return mWhatsappMessage;
    }

    public void setWhatsappMessage(String mWhatsappMessage) {
        this.mWhatsappMessage = mWhatsappMessage;
    }

    /**
     * Returns the part after the first space, so "A B" gives "B"; without a space the whole value
     * comes back, and null gives "".
     */
    public String getGestiones_HoraGestion() {
        if (Gestiones_HoraGestion == null)
            return "";
        if (Gestiones_HoraGestion.split(" ").length > 1)
            return Gestiones_HoraGestion.split(" ")[1];
        return Gestiones_HoraGestion;
    }

    public void setGestiones_HoraGestion(String gestiones_HoraGestion) {
        Gestiones_HoraGestion = gestiones_HoraGestion;
    }

    public String getPhoneCall_TimeStart() {
        return PhoneCall_TimeStart;
    }

    public void setPhoneCall_TimeStart(String phoneCall_TimeStart) {
        PhoneCall_TimeStart = phoneCall_TimeStart;
    }

    public void setPhoneCall_TimeEnd(String phoneCall_TimeEnd) {
        PhoneCall_TimeEnd = phoneCall_TimeEnd;
    }

    public String getPhoneCall_NumeroDesc() {
        return PhoneCall_NumeroDesc;
    }

    public void setPhoneCall_NumeroDesc(String phoneCall_NumeroDesc) {
        PhoneCall_NumeroDesc = phoneCall_NumeroDesc;
    }

    public void setPhoneCall_DuracionSeg(String phoneCall_DuracionSeg) {
        PhoneCall_DuracionSeg = phoneCall_DuracionSeg;
    }

    public int getPhoneCall_Tipo() {
        return PhoneCall_Tipo;
    }

    public void setPhoneCall_Tipo(int phoneCall_Tipo) {
        PhoneCall_Tipo = phoneCall_Tipo;
    }

    public void setPhoneCall_TipoTerminal(String phoneCall_TipoTerminal) {
        PhoneCall_TipoTerminal = phoneCall_TipoTerminal;
    }

    public String getPhoneCall_Numero() {
        return PhoneCall_Numero;
    }

    public void setPhoneCall_Numero(String phoneCall_Numero) {
        PhoneCall_Numero = phoneCall_Numero;
    }

    public void setPhoneCall_TapiTerminal(String phoneCall_TapiTerminal) {
        PhoneCall_TapiTerminal = phoneCall_TapiTerminal;
    }

    /**
     * E-mails report Email_Tipo here instead of the stored type id, which can be null; other kinds
     * report the stored id or -1 when none was set.
     */
    public Integer getGestiones_IDTipoGestion() {
        if (getTipoGestionSFM() == ACTIVITY_TYPE.EMAIL)
            return getEmail_Tipo();
        return Gestiones_IDTipoGestion == null ? Integer.valueOf(-1) : Gestiones_IDTipoGestion;
    }

    /**
     * Custom activities (server type 7 to 10) store the server type; otherwise a report-phone-call
     * activity stores the GESTION id 3 and the rest their own type id. For example a CHECK_IN with
     * the report flag set and server type 2 stores 3.
     */
    public int getTypeIdForDatabase() {
        int typeId = getTipoGestionSFM().getId();
        int reportTypeId = getGestiones_blnIsReportPhoneCall() ? ACTIVITY_TYPE.GESTION.getId() : typeId;
        return getIsCustom() ? getTipoGestionServer() : reportTypeId;
    }

    public void setGestiones_IDTipoGestion(Integer gestiones_IDTipoGestion) {
        Gestiones_IDTipoGestion = gestiones_IDTipoGestion;
    }

    public String getEmail_Subject() {
        return Email_Subject;
    }

    public void setEmail_Subject(String email_Subject) {
        Email_Subject = email_Subject;
    }

    public String getEmail_ActionDate() {
        return Email_ActionDate;
    }

    public void setEmail_ActionDate(String email_ActionDate) {
        Email_ActionDate = email_ActionDate;
    }

    public String getEmailFrom() {
        return EmailFrom;
    }

    public void setEmailFrom(String emailFrom) {
        EmailFrom = emailFrom;
    }

    public String getEmailTo() {
        return EmailTo;
    }

    public void setEmailTo(String emailTo) {
        EmailTo = emailTo;
    }

    public Double getGestiones_Lat() {
        return Gestiones_Lat;
    }

    public void setGestiones_Lat(Double gestiones_Lat) {
        Gestiones_Lat = gestiones_Lat;
    }

    public Double getGestiones_Lon() {
        return Gestiones_Lon;
    }

    public void setGestiones_Lon(Double gestiones_Lon) {
        Gestiones_Lon = gestiones_Lon;
    }

    public void setGestiones_OLat(String gestiones_OLat) {
        Gestiones_OLat = gestiones_OLat;
    }

    public void setGestiones_OLon(String gestiones_OLon) {
        Gestiones_OLon = gestiones_OLon;
    }

    public void setGestiones_ELat(String gestiones_ELat) {
        Gestiones_ELat = gestiones_ELat;
    }

    public void setGestiones_ELon(String gestiones_ELon) {
        Gestiones_ELon = gestiones_ELon;
    }

    /**
     * Also recomputes the matching timestamp by parsing the text with
     * UtilsFunctions.yyyy_MM_ddTHH_mm_ss as UTC.
     */
    public void setGestiones_FechaGestion(String gestiones_FechaGestion) {
        Gestiones_FechaGestion = gestiones_FechaGestion;
        Gestiones_FechaFestion_timestamp = FormatManager.stringDateToMillisUTC(gestiones_FechaGestion, UtilsFunctions.yyyy_MM_ddTHH_mm_ss);
    }

    public String getOrderDateColumn() {
        return OrderDateColumn;
    }

    // The order timestamp is taken from the activity date, not from the given column value
    public void setOrderDateColumn(String orderDateColumn) {
        // The timestamp is recomputed only when Gestiones_FechaGestion is already non-empty, so
        // setGestiones_FechaGestion must run first; otherwise the previous timestamp, -1 at start,
        // is kept.
        OrderDateColumn = orderDateColumn;
        if (!TextUtils.isEmpty(Gestiones_FechaGestion))
            setOrderDateColumn_timestamp(FormatManager.stringDateToMillisUTC(Gestiones_FechaGestion, UtilsFunctions.yyyy_MM_ddTHH_mm_ss));
    }

    public void setUserModificado(String userModificado) {
        UserModificado = userModificado;
    }

    /**
     * Besides the id and name, copies the name into PhoneCall_NumeroDesc, which call titles use; a
     * null company changes nothing.
     */
    public void setEmpresa(Company company){
        if(company != null){
            setIdEmpresa(company.getId());
            setEmpresa(company.getNombre());
            setPhoneCall_NumeroDesc(company.getNombre());
        }
    }

    public String getEmpresa() {
        return TextUtils.isEmpty(Empresa)?"":StringsUtils.uppercaseFirstLetters(Empresa);
    }

    public void setEmpresa(String empresa) {
        Empresa = empresa;
    }

    public String getActivityOwner() {
        return activityOwner;
    }

    public void setActivityOwner(String activityOwner) {
        this.activityOwner = activityOwner;
    }

    public String getFechaCheckOut() {
        return fechaCheckOut;
    }

    public void setFechaCheckOut(String fechaCheckOut) {
        this.fechaCheckOut = fechaCheckOut;
    }

    public Long getUserCreado() {
        return UserCreado;
    }

    public void setUserCreado(Long userCreado) {
        UserCreado = userCreado;
    }

    public void setWorkflowActionId(int actionId){this.workflowActionId = actionId;}

    public ArrayList<RelatedEntity.Recipient> getEmailRecipients() {
        return emailRecipients;
    }

    public void setEmailRecipients(ArrayList<RelatedEntity.Recipient> emailRecipients) {
        this.emailRecipients = emailRecipients;
    }

    public void setEmailAccounts(ArrayList<RelatedEntity.Account> emailAccounts) {
        this.emailAccounts = emailAccounts;
    }

    public void setEmailContacts(ArrayList<RelatedEntity.Contact> emailContacts) {
        this.emailContacts = emailContacts;
    }

    public void setEmailTracking(ActivityEmailTracking.EmailTracking emailTracking) {
        this.emailTracking = emailTracking;
    }

    public ActivityEmailTracking.EmailTracking getEmailTracking() {
        return emailTracking;
    }

    /**
     * Tracking data for an e-mail activity, passed in and out unchanged.
     */
    private ActivityEmailTracking.EmailTracking emailTracking;

    /**
     * E-mail details filled by Gson from the JSON keys shown; they have no initial value, so they
     * stay null until JSON or a setter fills them.
     */
    @SerializedName("Attachments")
    private ArrayList<IModel> emailAttachments;
    @SerializedName("Recipients")
    private ArrayList<RelatedEntity.Recipient> emailRecipients;
    @SerializedName("Users")
    private ArrayList<RelatedEntity.User> emailUsers;
    @SerializedName("Accounts")
    private ArrayList<RelatedEntity.Account> emailAccounts;
    @SerializedName("Contacts")
    private ArrayList<RelatedEntity.Contact> emailContacts;
    /**
     * -1 means no workflow action, and getCrudXml then omits idAction.
     */
    private int workflowActionId = -1;

    public long getVideoCallStartTimestamp() {
        return videoCallStartTimestamp;
    }
    public void setVideoCallStartTimestamp(long videoCallStartTimestamp) {
        this.videoCallStartTimestamp = videoCallStartTimestamp;
    }
    public void setVideoCallEndTimestamp(long videoCallEndTimestamp) {
        this.videoCallEndTimestamp = videoCallEndTimestamp;
    }

    public void setEmail_receivedDate_timestamp(long email_ReceivedDate_timestamp) {
        this.email_receivedDate_timestamp = email_ReceivedDate_timestamp;
    }
    public void setGestiones_FechaFestion_timestamp(long gestiones_FechaFestion_timestamp) {
        Gestiones_FechaFestion_timestamp = gestiones_FechaFestion_timestamp;
    }
    public long getOrderDateColumn_timestamp() {
        return orderDateColumn_timestamp;
    }
    public void setOrderDateColumn_timestamp(long orderDateColumn_timestamp) {
        this.orderDateColumn_timestamp = orderDateColumn_timestamp;
    }
    public void setFcreado_timestamp(long FCreado_timestamp) {
        this.fcreado_timestamp = FCreado_timestamp;
    }
    public void setFmodificado_timestamp(long FModificado_timestamp) {
        this.fmodificado_timestamp = FModificado_timestamp;
    }
    public void setPhoneCall_timeStart_timestamp(long phoneCall_timeStart_timestamp) {
        PhoneCall_timeStart_timestamp = phoneCall_timeStart_timestamp;
    }
    public void setPhoneCall_timeEnd_timestamp(long phoneCall_timeEnd_timestamp) {
        PhoneCall_timeEnd_timestamp = phoneCall_timeEnd_timestamp;
    }

    public void setEmail_sendDate_timestamp(long email_sendDate_timestamp) {
        this.email_sendDate_timestamp = email_sendDate_timestamp;
    }

    public void setEmail_actionDate_timestamp(long email_actionDate_timestamp) {
        this.email_actionDate_timestamp = email_actionDate_timestamp;
    }

    /**
     * Falls back to the sent date when no action date came, as for an e-mail synced from a mail
     * account.
     */
    public long getEmail_actionDate_timestamp() {
        return email_actionDate_timestamp > 0 ? email_actionDate_timestamp : email_sendDate_timestamp;
    }

    public long getGestiones_FechaFestion_timestamp() {
        return Gestiones_FechaFestion_timestamp;
    }

    public long getPhoneCall_timeStart_timestamp() {
        return PhoneCall_timeStart_timestamp;
    }

    /**
     * Returns the activity timestamp when it is 0 or more, otherwise the order-date timestamp from
     * getDateOrder.
     */
    public long getGestiones_FechaGestionLong(){
        return Gestiones_FechaFestion_timestamp > -1 ? Gestiones_FechaFestion_timestamp : getDateOrder();
    }

    /**
     * Builds the list title per type. Calls show the user or counterpart name, falling back to the
     * number; e-mails show the first recipient with the to or from label; record-bound kinds show
     * empresa, expediente or contact. Kinds absent from the switch, such as WORKFLOW or VISITA,
     * keep the placeholder "_TITULO".
     */
    public String getTitulo() {
        String toReturn = "_TITULO";
        String usuarioNombre = getUsuarioNombre();
        String contactoNombre = getContactoNombre();
        switch (getTipoGestionSFM()) {
            case PHONE_CALL:
                // Internal calls prefer the user name; external and unidentified calls prefer
                // PhoneCall_NumeroDesc, and either falls back to the raw number.
                switch (getPhoneCallTipo()) {
                    case INTERNA:
                        toReturn = !TextUtils.isEmpty(usuarioNombre) ? StringsUtils.uppercaseFirstLetters(usuarioNombre) : getPhoneCall_Numero();
                        break;
                    case EXTERNA:
                    case SIN_IDENTIFICAR:
                        toReturn = !TextUtils.isEmpty(getPhoneCall_NumeroDesc()) ? StringsUtils.uppercaseFirstLetters(getPhoneCall_NumeroDesc()) : getPhoneCall_Numero();
                        break;
                }
                break;
            case EMAIL:
                // Requires emailRecipients to be non-null, since it is checked with isEmpty; an
                // empty list gives "-" and an unknown e-mail type gives "", which ends as "".
                switch (getEmailTipo()) {
                    case MAIL_OUT:
                        String toStr = StringsManager.getString(App.getAppContext(), R.string.key_placeholder_to);
                        toReturn = "-";
                        if (!emailRecipients.isEmpty()) {
                            toReturn = toStr + ": " + emailRecipients.get(0).getFullName();
                            // Extra recipients are counted rather than listed: with three
                            // recipients the title is the label, ": ", the first name and ", +2".
                            if (emailRecipients.size() > 1)
                                toReturn += ", ". concat("+").concat(String.valueOf(emailRecipients.size() - 1));
                        }
                        break;
                    case MAIL_IN:
                        String fromStr = StringsManager.getString(App.getAppContext(), R.string.key_label_from);
                        toReturn = "-";
                        if(!emailRecipients.isEmpty())
                            toReturn = fromStr + ": " + emailRecipients.get(0).getFullName();
                        break;
                    case MAIL_UNKWNON:
                        toReturn = "";
                        break;
                }
                break;
            case ZENDESK:
                toReturn = "Zendesk";
                break;
            case GESTION:
            case MAILCHIMP:
                // GESTION and MAILCHIMP fall back through empresa, expediente and contact name in
                // that order, ending in "" when all are empty.
                toReturn = !TextUtils.isEmpty(getEmpresa()) ? StringsUtils.uppercaseFirstLetters(getEmpresa()) : (!TextUtils.isEmpty(getExpediente()) ? StringsUtils.uppercaseFirstLetters(getExpediente()) : (!TextUtils.isEmpty(contactoNombre) ? StringsUtils.uppercaseFirstLetters(contactoNombre) : ""));
                break;
            case CHECK_IN:
                toReturn = !TextUtils.isEmpty(getEmpresa()) ? StringsUtils.uppercaseFirstLetters(getEmpresa()) : (!TextUtils.isEmpty(contactoNombre) ? StringsUtils.uppercaseFirstLetters(contactoNombre) : "");
                break;
            case CHECK_IN_FOLDER:
                toReturn = !TextUtils.isEmpty(getExpediente()) ? StringsUtils.uppercaseFirstLetters(getExpediente()) : (!TextUtils.isEmpty(contactoNombre) ? StringsUtils.uppercaseFirstLetters(contactoNombre) : "");
                break;
            case FAST_CHECKIN:
                toReturn = StringsManager.getString(App.getAppContext(), R.string.key_title_fast_checkin);
                break;
            case VIDEOGESTION:
            case VIDEOCHECKIN:
                // Video kinds show the empresa name, or the provider name when there is no
                // empresa.
                toReturn = TextUtils.isEmpty(getEmpresa()) ?
                        videoCallProvider : getEmpresa();
                break;
            case WHATSAPP:
                toReturn = StringsManager.getString(App.getAppContext(), TextUtils.isEmpty(contactoNombre) ?
                        "-" : contactoNombre);
                break;
        }
        // A null or empty result is turned into "".
        return !TextUtils.isEmpty(toReturn) ? toReturn : "";
    }

    /**
     * Builds the second list line per type. E-mails, calls and ZENDESK default to "-", check-in
     * and generic kinds show the activity type name, and kinds absent from the switch keep the
     * placeholder "_DESCRIPCION".
     */
    public String getDescripcion() {
        String dash = "-";
        String toReturn = "_DESCRIPCION";
        switch (getTipoGestionSFM()) {
            case EMAIL:
                toReturn = dash;
                if (!TextUtils.isEmpty(getEmpresa())) {
                    toReturn = getEmpresa();
                    // Requires emailAccounts to be non-null whenever an empresa name is present;
                    // with three linked accounts the text is the empresa name followed by ", +2".
                    if (emailAccounts.size() > 1)
                        toReturn += ", ". concat("+").concat(String.valueOf(emailAccounts.size() - 1));
                }
                break;
            case PHONE_CALL:
                switch (getPhoneCallTipo()) {
                    case INTERNA:
                        toReturn = dash;
                        // Internal calls show the environment value when there is one, external
                        // calls the empresa name, and unidentified calls always "-".
                        if (!TextUtils.isEmpty(getEnvironment()))
                            toReturn = getEnvironment();
                        break;
                    case EXTERNA:
                        toReturn = dash;
                        if (!TextUtils.isEmpty(getEmpresa()))
                            toReturn = getEmpresa();
                        break;
                    case SIN_IDENTIFICAR:
                        toReturn = dash;
                        break;
                }
                break;
            case ZENDESK:
                toReturn = dash;
                if (!TextUtils.isEmpty(getEmpresa()))
                    toReturn = getEmpresa();
                break;
            case CHECK_IN_FOLDER:
                toReturn = StringsUtils.uppercaseFirstLetters(getGestiones_TipoGestion());
                break;
            case GESTION:
            case CHECK_IN:
            case MAILCHIMP:
            case FAST_CHECKIN:
                toReturn = StringsUtils.uppercaseFirstLetters(getGestiones_TipoGestion());
                break;
            case VIDEOCHECKIN:
            case VIDEOGESTION:
                toReturn = TextUtils.isEmpty(getContactoNombre()) ?
                        dash : getContactoNombre();
                break;
            case WHATSAPP:
                toReturn = TextUtils.isEmpty(getEmpresa()) ? dash : getEmpresa();
                break;
        }
        return toReturn;
    }

    /**
     * An attached workflow overrides the type icon entirely. Otherwise the icon follows the type,
     * with call direction and e-mail direction picking among variants; GESTION, MAILCHIMP and
     * kinds absent from the switch keep the generic icon.
     */
    public int getImageDesc() {
        int imageToShow = R.drawable.ic_activities_generic;
        if (mActivityWorkflow != null) {
            imageToShow = R.drawable.ic_workflow;
        } else {
            switch (getTipoGestionSFM()) {
                case PHONE_CALL:
                    switch (getPhoneCallModo()) {
                        case SALIENTE:
                            imageToShow = R.drawable.ic_phone_outgoing;
                            break;
                        case ENTRANTE:
                            imageToShow = R.drawable.ic_phone_incoming;
                            break;
                        case PERDIDA:
                            imageToShow = R.drawable.ic_phone_missed;
                            break;
                    }
                    break;
                case EMAIL:
                    switch (getEmailTipo()) {
                        case MAIL_OUT:
                            imageToShow = R.drawable.ic_email_send;
                            break;
                        case MAIL_IN:
                            imageToShow = R.drawable.ic_email_receive;
                            break;
                        case MAIL_UNKWNON:
                            // -1 is returned instead of a drawable id for an e-mail of unknown
                            // direction.
                            imageToShow = -1;
                            break;
                    }
                    break;
                case GESTION:
                case MAILCHIMP:
                    break;
                case ZENDESK:
                    imageToShow = R.drawable.ic_list_zendesk;
                    break;
                case CHECK_IN:
                    imageToShow = R.drawable.ic_account_checkin;
                    break;
                case CHECK_IN_FOLDER:
                    imageToShow = R.drawable.ic_opportunity_checkin;
                    break;
                case FAST_CHECKIN:
                    imageToShow = R.drawable.ic_fast_checkin;
                    break;
                case VIDEOCHECKIN:
                    imageToShow = R.drawable.ic_video_checkin;
                    break;
                case VIDEOGESTION:
                    imageToShow = R.drawable.ic_videocam;
                    break;
                case WHATSAPP:
                    imageToShow = R.drawable.ic_whatsapp_green;
                    break;
            }
        }
        return imageToShow;
    }

    public int getActivitySubtypeServerId() {
        return ActivitiesManager.getActivityServerIdFromActivitySubtype(getTipoGestionSFM());
    }

    public TIPO_EMAIL getEmailTipo() {
        return getEmail_Tipo() == null ? TIPO_EMAIL.MAIL_UNKWNON : (getEmail_Tipo().intValue() == 1 ? TIPO_EMAIL.MAIL_OUT : TIPO_EMAIL.MAIL_IN);
    }

    /**
     * Any user id other than -1 makes the call internal; otherwise the call is unidentified only
     * when empresa, contact and expediente ids are all -1, and external as soon as one of them is
     * set.
     */
    public TIPO_LLAMADA getPhoneCallTipo() {
        return idUsuario != -1L ? TIPO_LLAMADA.INTERNA :
                ((idEmpresa == -1 && idContacto == -1 && idExpediente == -1) ?
                        TIPO_LLAMADA.SIN_IDENTIFICAR : TIPO_LLAMADA.EXTERNA);
    }

    public TIPO_LLAMADA_IN getPhoneCallModo() {
        switch (getPhoneCall_Tipo()) {
            case 0: return TIPO_LLAMADA_IN.ENTRANTE;
            case 1: return TIPO_LLAMADA_IN.SALIENTE;
            default: return TIPO_LLAMADA_IN.PERDIDA;
        }
    }

    /**
     * Chooses the date field matching the type: call start for calls, action date for e-mails,
     * call start for video kinds, the activity date otherwise.
     */
    public String getFecha() {
        String fechaToUse;
        switch (getTipoGestionSFM()) {
            case PHONE_CALL:
                fechaToUse = getPhoneCall_TimeStart();
                break;
            case EMAIL:
                fechaToUse = this.getEmail_ActionDate();
                break;
            case VIDEOGESTION:
            case VIDEOCHECKIN:
                fechaToUse = this.getVideoCallStart();
                break;
            default:
                fechaToUse = getGestiones_FechaGestion();
        }
        // Keeps only the part before the first space; null passes through as null.
        return fechaToUse != null && fechaToUse.split(" ").length > 1 ?
                fechaToUse.split(" ")[0] : fechaToUse;
    }

    /**
     * Timestamp twin of getFecha, choosing the same source per type; every source starts at -1,
     * and for e-mails the sent timestamp stands in when no action timestamp is set.
     */
    public long getFecha_timestamp() {
        long fechaToUse;
        switch (getTipoGestionSFM()) {
            case PHONE_CALL:
                fechaToUse = getPhoneCall_timeStart_timestamp();
                break;
            case EMAIL:
                fechaToUse = this.getEmail_actionDate_timestamp();
                break;
            case VIDEOGESTION:
            case VIDEOCHECKIN:
                fechaToUse = this.getVideoCallStartTimestamp();
                break;
            default:
                fechaToUse = getGestiones_FechaFestion_timestamp();
        }
        return fechaToUse;
    }

    /**
     * Drops everything from the last colon, so "10:30:15" becomes "10:30". The order column is
     * used only when the activity date is empty; a non-empty activity date without a colon gives
     * "" without falling back.
     */
    public String getDateFormattedNoSeconds() {
        String toReturn = "";
        try {
            String dateToUse = getGestionesFechaGestion();
            if (!TextUtils.isEmpty(dateToUse)) {
                if (dateToUse.contains(":")) {
                    int i = dateToUse.lastIndexOf(":");
                    toReturn = dateToUse.substring(0, i);
                }
            }else{
                dateToUse = getOrderDateColumn();
                if (!TextUtils.isEmpty(dateToUse)) {
                    if (dateToUse.contains(":")) {
                        int i = dateToUse.lastIndexOf(":");
                        toReturn = dateToUse.substring(0, i);
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.e(this.getClass().getSimpleName(), "getFormattedNoseconds -> " + e.getMessage());
        }
        return toReturn;
    }

    /**
     * Duration is end minus start in milliseconds; with both timestamps still -1 the difference is
     * 0.
     */
    public String getCallDuration(){
        return UtilsFunctions.getDurationFormatted(PhoneCall_timeEnd_timestamp - PhoneCall_timeStart_timestamp);
    }

    /**
     * Returns "-" for no text. The cut length is measured on the trimmed text, capped at 100, but
     * applied from index 0 of the untrimmed text, so leading spaces count toward the 100.
     */
    public String getGestionesCommentShorted() {
        String toReturn = "-";
        try {
            if (!TextUtils.isEmpty(getGestiones_Texto())) {
                int myLength = getGestiones_Texto().trim().length();
                int limit = 100;
                if (myLength > limit) {
                    myLength = limit;
                }
                toReturn = getGestiones_Texto().substring(0, myLength);
            }
        } catch (Exception e) {
            DebugLog.e(this.getClass().getSimpleName(), "getGestionesCommentShorted -> " + e.getMessage());
        }
        return toReturn;
    }

    /**
     * Fixed placeholder text, independent of any field.
     */
    public String getComentarios() {
        return "_COMENTARIOS";
    }

    /**
     * A null or empty argument keeps the current list; the other two attachment setters follow the
     * same rule.
     */
    public void setAttachmentNames(String attachmentNames) {
        if (!TextUtils.isEmpty(attachmentNames))
            this.attachmentNames = UtilsFunctions.getStringArrayListFromConcatenatedString(attachmentNames, ";");
    }

    public void setAttachmentProviderIds(String attachmentProviderIds) {
        if (!TextUtils.isEmpty(attachmentProviderIds))
            this.attachmentProviderIds = UtilsFunctions.getStringArrayListFromConcatenatedString(attachmentProviderIds, ";");
    }

    public void setAttachmentSizes(String attachmentSizes) {
        if (!TextUtils.isEmpty(attachmentSizes))
            this.attachmentSizes = UtilsFunctions.getStringArrayListFromConcatenatedString(attachmentSizes, ";");
    }

    /**
     * Created on first use for this entity type and id, then reused until replaced.
     */
    public AttachmentSetImage getAttachmentItem(){
        if(images == null)
            images = new AttachmentSetImage(getEntityType(), Long.valueOf(getId()));
        return images;
    }

    public ArrayList<String> getAttachmentNames() { return attachmentNames == null ? new ArrayList<>() : attachmentNames; }
    public ArrayList<String> getAttachmentProviderIds() { return attachmentProviderIds == null ? new ArrayList<>() : attachmentProviderIds; }
    public ArrayList<String> getAttachmentSizes() { return attachmentSizes == null ? new ArrayList<>() : attachmentSizes; }

    /**
     * E-mails return the attachment list received from the server, or an empty list. Other kinds
     * zip the three parallel lists by index, padding the shorter ones with "": names [a, b], ids
     * [x] and sizes [] give (a, x, "") and (b, "", "").
     */
    public List<IModel> getAttachedDocuments() {
        if (getTipoGestionSFM() == ACTIVITY_TYPE.EMAIL)
            return emailAttachments == null ? new ArrayList<>() : emailAttachments;

        List<IModel> items = new ArrayList<>();
        // The count is the longest of the three lists, so no entry is lost when they differ in
        // length.
        int numSize = Math.max(getAttachmentNames().size(), Math.max(getAttachmentProviderIds().size(), getAttachmentSizes().size()));
        for (int i = 0; i < numSize; i++) {
            String name = getValueOrEmpty(getAttachmentNames(), i);
            String providerId = getValueOrEmpty(getAttachmentProviderIds(), i);
            String size = getValueOrEmpty(getAttachmentSizes(), i);

            DocumentEntry item = new DocumentEntry(name, providerId, size);
            items.add(item);
        }
        return items;
    }

    private String getValueOrEmpty(ArrayList<String> list, int i) {
        return list.size() > i ? list.get(i) : "";
    }

    public void setAttachmentItem(Context context, AttachmentSetImage attachmentSet){
        setAttachmentItem(context, attachmentSet, false);
    }

    /**
     * A null set is replaced by a new empty AttachmentSetImage, so getAttachmentItem never needs
     * to create one after this call.
     */
    public void setAttachmentItem(Context context, AttachmentSetImage attachmentSet, boolean disableMapUpdate){
        images = attachmentSet != null ? attachmentSet : new AttachmentSetImage();
    }

    @Override
    public void setCountry(String country) {
    }

    @Override
    public void setCp(String Cp) {
    }

    @Override
    public void setProvincia(String provincia) {
    }

    @Override
    public void setDireccion(String direccion) {
    }

    @Override
    public void setPoblacion(String poblacion) {
    }

    @Override
    public void setSearchString(String searchString) {
    }

    @Override
    public String getDireccion(){ return ""; }

    /**
     * Joins the geocode parts as locality and ", ", then area and a space, then postal code, then
     * a newline and country; locality L, area A, postal code P and country C give "L, A P" then
     * "C" on the next line. Any null or empty part is skipped with its separator.
     */
    public String getFormattedAddress(GoogleGeoCodeModel googleGeoCodeModel){
        String toReturn = TextUtils.isEmpty(googleGeoCodeModel.getLocality()) ? "" : googleGeoCodeModel.getLocality() + ", ";
        toReturn += googleGeoCodeModel.getAdministrative_area_level_2() != null && googleGeoCodeModel.getAdministrative_area_level_2().length() > 0 ? googleGeoCodeModel.getAdministrative_area_level_2() + " " : "";
        toReturn += googleGeoCodeModel.getPostal_code() != null && googleGeoCodeModel.getPostal_code().length() > 0 ? googleGeoCodeModel.getPostal_code() : "";
        toReturn += googleGeoCodeModel.getCountry() != null && googleGeoCodeModel.getCountry().length() > 0 ? "\n" + googleGeoCodeModel.getCountry() : "";
        return toReturn;
    }

    public void setDireccion(android.location.Address gmAddress){
        setDireccion(gmAddress.getAddressLine(0));
        setCountry(gmAddress.getCountryName());
        setPoblacion(gmAddress.getLocality());
        setCp(gmAddress.getPostalCode());
        setProvincia(gmAddress.getSubAdminArea());
    }

    @Override
    public String getPoblacion(){
        return "";
    }

    /**
     * Returns null for an id of 0 or less; otherwise a Company holding only the id and the
     * capitalised name, not a loaded record.
     */
    public IModel getEmpresaModel() {
        if (idEmpresa <= 0L)
            return null;

        Company company = new Company();
        company.setId(idEmpresa);
        company.setNombre(getEmpresa());
        return company;
    }

    /**
     * Same rule as getEmpresaModel, returning a Contacto that holds only id and name.
     */
    public IModel getContactoModel() {
        if (idContacto <= 0L)
           return null;

        Contacto contact = new Contacto();
        contact.setId(idContacto);
        contact.setNombre(getContactoNombre());
        return contact;
    }

    /**
     * Besides id and name, copies the contact name into PhoneCall_NumeroDesc and takes the
     * contact's empresa name and id, overwriting any empresa set before; a null contact changes
     * nothing.
     */
    public void setContacto(Contacto contacto){
        if (contacto != null){
            setIdContacto(contacto.getId());
            setContactoNombre(contacto.getNombre());
            setPhoneCall_NumeroDesc(contacto.getNombre());
            setEmpresa(contacto.getEmpresa());
            setIdEmpresa(contacto.getIdEmpresa());
        }
    }

    /**
     * Unboxes Gestiones_Lat, so a null latitude set through setGestiones_Lat would throw here;
     * getLon has the same rule.
     */
    @Override
    public double getLat() {
        return getGestiones_Lat();
    }

    public Long getIdContacto() {
        return idContacto == null ? -1 : idContacto;
    }

    public void setIdContacto(Long idContacto) {
        this.idContacto = idContacto;
    }

    @Override
    public void setLat(double lat) {
        setGestiones_Lat(lat);
    }

    @Override
    public double getLon() {
        return getGestiones_Lon();
    }

    @Override
    public void setLon(double lon) {
        setGestiones_Lon(lon);
    }

    /**
     * Entity type 5, the same number generateImages passes when building the image set.
     */
    @Override
    public int getEntityType() {
        return 5;
    }

    private Long idContacto = -1L;

    @Override
    public int getIsFollowed(){return isFollowed;}

    public Long getCheckOutTime() {
        return checkOutTime;
    }

    public void setCheckOutTime(Long checkOutTime) {
        this.checkOutTime = checkOutTime;
    }

    /**
     * Duration is end minus start in milliseconds, 0 while both are still -1.
     */
    public String getVideoCallDurationFormatted(){
        return  UtilsFunctions.getDurationFormatted(videoCallEndTimestamp - videoCallStartTimestamp);
    }

    @Override
    public boolean hasMapCrudPermission(Context context) {
        return false;
    }

    public CHECKIN_WITHOUT_FORM_FINALIZED getIsCheckinWithoutFormFinalized() {
        return isCheckinWithoutFormFinalized;
    }
    public void setIsCheckinWithoutFormFinalized(CHECKIN_WITHOUT_FORM_FINALIZED isCheckinWithoutFormFinalized) {
        this.isCheckinWithoutFormFinalized = isCheckinWithoutFormFinalized;
    }

    /**
     * Returns null when no owner id is known or it is negative; otherwise a Usuario with that id
     * and an empty name.
     */
    public IModel getResponsableModel() {
        if(UserCreado == null || UserCreado < 0)
            return null;

        Usuario user = new Usuario();
        user.setId(UserCreado);
        user.setNombre("");
        return user;
    }
    public void setIdCalendar(Long aLong) {
        idCalendar = aLong;
    }

    public long getIdCalendar() {
        return idCalendar;
    }

    /**
     * Server types 7, 8, 9 and 10 count as custom; the default 0 does not. getTypeIdForDatabase
     * then stores the server type instead of the local one.
     */
    public boolean getIsCustom() {
        switch (tipoGestionServer){
            case 7:
            case 8:
            case 9:
            case 10:
                return true;
            default:
                return false;
        }
    }

    public void setTipoGestionServer(int tipoGestionServer) {
        this.tipoGestionServer = tipoGestionServer;
    }

    public int getTipoGestionServer() {
        return tipoGestionServer;
    }

    public void setIndex1(String index1){
        this.index1 = index1;
    }
    public void setIndex2(String index2){
        this.index2 = index2;
    }
    public void setIndex3(String index3){
        this.index3 = index3;
    }

    public void setCustomSubject(String customSubject) {
        this.customSubject = customSubject;
    }

    public String getCustomSubject() {
        return customSubject;
    }

    public void setCustomBody(String customBody) {
        this.customBody = customBody;
    }

    public String getCustomBody() {
        return customBody;
    }

    private int tipoGestionServer;

    private String index1;
    private String index2;
    private String index3;
    private String customSubject;
    private String customBody;

    public void setCampaignsQuestionsStats(List<Stat> questionsMediators) {
        this.campaignsQuestionsStats = questionsMediators;
    }

    /**
     * Returns a new empty list when none was set, so callers can iterate without a null check.
     */
    public List<Stat> getCampaignsQuestionsStats() {
        return campaignsQuestionsStats == null ? new ArrayList<>() : campaignsQuestionsStats;
    }

    private List<Stat> campaignsQuestionsStats;

    @Override
    public boolean isUpdate() { return update; }
    public void setUpdate(boolean update) { this.update = update; }
    /**
     * Starts true; isUpdate returns it unchanged until setUpdate is called.
     */
    private boolean update = true;

    public int getTimeLineMessagesCount() {
        return timeLineMessagesCount;
    }

    public void setTimeLineMessagesCount(int timeLineMessagesCount) {
        this.timeLineMessagesCount = timeLineMessagesCount;
    }

    private int timeLineMessagesCount = 0;

    public int getTimelineUnreadMessages() {
        return timelineUnreadMessages;
    }

    public void setTimelineUnreadMessages(int timelineUnreadMessages) {
        this.timelineUnreadMessages = timelineUnreadMessages;
    }

    private int timelineUnreadMessages = 0;

    public String getDistanceCheckin() { return distanceCheckin; }
    public void setDistanceCheckin(String distanceCheckin) { this.distanceCheckin = distanceCheckin; }
    private String distanceCheckin;

    /**
     * Two activities are equal only when their classes, ids and TipoGestionSFM all match, so the
     * same id under two types counts as two records.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Activities that = (Activities) o;

        if (id != that.id) return false;
        return TipoGestionSFM == that.TipoGestionSFM;
    }

    /**
     * Combines the long id, folded to 32 bits, with the type's hash, matching the fields equals
     * compares.
     */
    @Override
    public int hashCode() {
        int result;
        result = (int) (id ^ (id >>> 32));
        result = 31 * result + TipoGestionSFM.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Activities{" +
                ", isCheckinWithoutFormFinalized=" + isCheckinWithoutFormFinalized +
                ", fechaCheckOut='" + fechaCheckOut + '\'' +
                ", checkinType=" + checkinType +
                ", timeZone='" + timeZone + '\'' +
                ", Empresa='" + Empresa + '\'' +
                ", Gestiones_FechaGestion='" + Gestiones_FechaGestion + '\'' +
                ", TipoGestionSFM=" + TipoGestionSFM +
                ", Gestiones_Texto='" + Gestiones_Texto + '\'' +
                ", Gestiones_TipoGestion='" + Gestiones_TipoGestion + '\'' +
                ", idTipoCheckin='" + idTipoCheckin + '\'' +
                ", checkinMinutes='" + checkinMinutes + '\'' +
                ", idExpediente=" + idExpediente +
                ", idEmpresa=" + idEmpresa +
                ", Gestiones_IsCheckin=" + Gestiones_IsCheckin +
                ", Expediente='" + Expediente + '\'' +
                ", Gestiones_HoraGestion='" + Gestiones_HoraGestion + '\'' +
                ", Gestiones_IDTipoGestion=" + Gestiones_IDTipoGestion +
                ", checkOutTime=" + checkOutTime +
                ", FCreadoTimeStamp=" + fcreado_timestamp +
                ", gestiones_FechaGestion_timestamp=" + Gestiones_FechaFestion_timestamp +
                ", tipoGestionServer=" + tipoGestionServer +
                ", id=" + id +
                ", sqlId=" + sqlId +
                '}';
    }

    /**
     * True only when there is no activity date, it is not a fast check-in, and neither expediente
     * nor empresa is linked.
     */
    public boolean isEmptyCheckin() {
        return TextUtils.isEmpty(getGestiones_FechaGestion()) && !isFastCheckin() && getIdExpediente() == -1 && getIdEmpresa() == -1;
    }


    /**
     * Filters by the activity type id, for e-mails Email_Tipo, plus whatever
     * ForceManagerEntityManager derives from this entity type and its stats; a key from the extra
     * fields named idtipogestion would overwrite the first entry.
     */
    @Override
    public Map<String, String> getFilterByType() {
        Map<String, String> filterBy = new HashMap<>();
        filterBy.put("idtipogestion", String.valueOf(getGestiones_IDTipoGestion()));
        filterBy.putAll(ForceManagerEntityManager.getFilterFromExtraFields(getEntityType(), getStats()));
        return filterBy;
    }

    /**
     * The literal text "null", in any case, becomes "-1"; every other value, including "" and a
     * real null, is returned unchanged.
     */
    public String getUserContacts() {
        String resultado;
        if ("null".equalsIgnoreCase(userContacts)) {
            resultado = "-1";
        } else{
            resultado = userContacts;
        }
        return resultado;
    }

    /**
     * Splits userContacts and userContactsName on ";" and pairs them by index, skipping blank ids;
     * there must be at least as many names as ids, and each id must parse as a Long. For "4;9" and
     * "a;b" with main contact 12 named c, the result is 4 a, 9 b, then 12 c.
     */
    public ListMediator<IdValueMediator> getContactsFromStringToList(){
        ListMediator<IdValueMediator> mediator = new ListMediator<>();
        ArrayList<IdValueMediator> listUserContacts = new ArrayList<>();
        String[] arrayUserIds = userContacts.split(";");
        String[] arrayUserNames = userContactsName.split(";");
        boolean contactInRelatedContactsList = false;
        for (int i = 0; i< arrayUserIds.length; i++){
            if(!TextUtils.isEmpty(arrayUserIds[i].trim())){
                listUserContacts.add(new IdValueMediator(arrayUserIds[i].trim(), StringsUtils.uppercaseFirstLetters(arrayUserNames[i])));
                if(getIdContacto() != null && Long.valueOf(arrayUserIds[i].trim()).equals(getIdContacto()))
                    contactInRelatedContactsList = true;
            }
        }
        // The main contact is added when it is not already among the related contacts
        if(!contactInRelatedContactsList && getIdContacto() > 0L && !TextUtils.isEmpty(getContactoNombre()))
            listUserContacts.add(new IdValueMediator(String.valueOf(getIdContacto()), StringsUtils.uppercaseFirstLetters(getContactoNombre())));

        mediator.setList(listUserContacts);

        // A first entry with id "-1", the value getUserContacts reports for none, is removed so
        // that placeholder never reaches the list.
        if(!mediator.getList().isEmpty() && "-1".equalsIgnoreCase(mediator.getList().get(0).getId()))
            mediator.getList().remove(0);

        return  mediator;
    }

    /**
     * Joins ids and values with ";" and drops the final separator, so two contacts 4 a and 9 b
     * become "4;9" and "a;b"; an empty list stores "" in both fields.
     */
    public void setContactsFromListToString(ArrayList<IdValueMediator> contactsList) {
        String mUserIDStr = "";
        String mUserNamesStr = "";

        for (int index = 0; index < contactsList.size(); index++) {
            IdValueMediator user = contactsList.get(index);
            mUserIDStr += user.getId() + ";";
            mUserNamesStr += user.getValue() + ";";
        }
        mUserIDStr = mUserIDStr.length() <= 0 ? mUserIDStr : mUserIDStr.substring(0, mUserIDStr.length() - 1);
        mUserNamesStr = mUserNamesStr.length() <= 0 ? mUserNamesStr : mUserNamesStr.substring(0, mUserNamesStr.length() - 1);
        this.userContacts = mUserIDStr;
        this.userContactsName = mUserNamesStr;
    }
    public void setUserContacts(String userContacts) {
        this.userContacts = userContacts;
    }
    public void setUserContactsName(String userContactsName) {
        this.userContactsName = userContactsName;
    }

    private String userContacts = "";
    private String userContactsName = "";

    public boolean isOutOfRange() { return isOutOfRange; }
    public void setOutOfRange(boolean outOfRange) { isOutOfRange = outOfRange; }
    private boolean isOutOfRange;

    public ArrayList<RelatedEntity.Account> getEmailAccounts() {
        return this.emailAccounts;
    }

    /**
     * Requires emailAccounts to be non-null; each call builds a new list of IdValueMediator from
     * the account id text and label. getIdValueEmailContacts does the same for emailContacts.
     */
    public ArrayList<IdValueMediator> getIdValueEmailAccounts() {
        return this.emailAccounts.stream()
                .map(account -> new IdValueMediator(account.getIdStr(), account.getLabel()))
                .collect(Collectors.toCollection(ArrayList::new));
    }

    public ArrayList<RelatedEntity.Contact> getEmailContacts() {
        return this.emailContacts;
    }

    public ArrayList<IdValueMediator> getIdValueEmailContacts() {
        return this.emailContacts.stream()
                .map(contact -> new IdValueMediator(contact.getIdStr(), contact.getLabel()))
                .collect(Collectors.toCollection(ArrayList::new));
    }

    public ArrayList<RelatedEntity.User> getEmailUsers() {
        return this.emailUsers;
    }

    public void setEmailUsers(ArrayList<RelatedEntity.User> users) {
        this.emailUsers = users;
    }

    public void setEmailAttachments(ArrayList<IModel> attachments) {
        this.emailAttachments = attachments;
    }

    public ArrayList<IModel> getEmailAttachments() {
        return this.emailAttachments;
    }

    /**
     * True for a custom stat not already collected that either applies to every activity type
     * ("-1") or passes conditionActivityType.
     */
    private boolean conditionCustomStat(ArrayList<Stat> visibleStats, Stat stat, ExtraFieldEntry field) {
        return !visibleStats.contains(stat) && stat.isCustom() && (stat.getStrEntityTypeId().equals("-1") || conditionActivityType(stat, field));
    }
    /**
     * True when the field's dynamism parent is idtipogestion and this activity's type id appears
     * in the stat's ";"-joined entity type ids.
     */
    private boolean conditionActivityType(Stat stat, ExtraFieldEntry field) {
        return UtilsFunctions.matchesStr("idtipogestion", field.getDynamismParentName()) && UtilsFunctions.concatenatedStringContains(stat.getStrEntityTypeId(), String.valueOf(getGestiones_IDTipoGestion()));
    }

    /**
     * Regroups the campaign stats through getCampaignsQuestions, which rebuilds campaignsHolder on
     * each call, and passes the result to extractIds.
     */
    public String getCampaignsIdsFromQuestions() {
        return extractIds(getCampaignsQuestions());
    }

    public ActivityWorkflow getmActivityWorkflow() {
        return mActivityWorkflow;
    }

    public void setmActivityWorkflow(ActivityWorkflow mActivityWorkflow) {
        this.mActivityWorkflow = mActivityWorkflow;
    }

    /**
     * Builds the detail header action: call and e-mail kinds pick a fixed phrase by direction,
     * fast check-ins show only the type name, and other kinds add the "with" or "at" word when an
     * empresa name is present.
     */
    public String getDetailTitleAction() {
        int stringId = -1;
        switch (getTipoGestionSFM()) {
            case PHONE_CALL:
                switch (getPhoneCallModo()) {
                    case SALIENTE:
                        stringId = R.string.key_label_made_a_call;
                        break;
                    case ENTRANTE:
                        stringId = R.string.key_label_received_a_call;
                        break;
                    case PERDIDA:
                        stringId = R.string.key_label_missed_call;
                        break;
                }
                return StringsManager.getString(stringId);
            case EMAIL:
                switch (getEmailTipo()) {
                    case MAIL_OUT:
                        stringId = R.string.key_label_sent_an_email;
                        break;
                    case MAIL_IN:
                        stringId = R.string.key_label_received_an_email;
                        break;
                }
                return StringsManager.getString(stringId);
            case FAST_CHECKIN:
                return getGestiones_TipoGestion();
            case VIDEOGESTION:
            case VIDEOCHECKIN:
                return getGestiones_TipoGestion() + (!TextUtils.isEmpty(getEmpresa()) ?
                        " " + StringsManager.getString(R.string.key_common_with) : "");
            default:
                return getGestiones_TipoGestion() + (!TextUtils.isEmpty(getEmpresa()) ?
                        " " + StringsManager.getString(R.string.key_action_at) : "");
        }
    }

    /**
     * Label for the first detail subtitle: "to" for outgoing or missed calls and sent e-mails,
     * "from" for incoming ones, none for fast check-ins, and the singular account label for every
     * other kind.
     */
    public String getDetailFirstSubtitleText() {
        int stringId = R.string.key_label_from;
        switch (getTipoGestionSFM()) {
            case PHONE_CALL:
                switch (getPhoneCallModo()) {
                    case SALIENTE:
                    case PERDIDA:
                        stringId = R.string.key_label_to;
                        break;
                    case ENTRANTE:
                        break;
                    default:
                        stringId = -1;
                        break;
                }
                return StringsManager.getString(stringId);
            case EMAIL:
                switch (getEmailTipo()) {
                    case MAIL_OUT:
                        stringId = R.string.key_label_to;
                        break;
                    case MAIL_IN:
                        break;
                    default:
                        stringId = -1;
                        break;
                }
                return StringsManager.getString(stringId);
            case FAST_CHECKIN:
                return "";
            default:
                return StringsManager.getString(R.string.key_label_account_singular);
        }
    }

    /**
     * Calls show the number description, falling back to the raw number, which requires
     * PhoneCall_NumeroDesc to be non-null. E-mails show the first recipient and, when sending, the
     * count of the others as ", +N"; other kinds show the empresa name.
     */
    public String getDetailFirstSubtitleValue() {
        switch (getTipoGestionSFM()) {
            case PHONE_CALL:
                return getPhoneCall_NumeroDesc().isEmpty() ? getPhoneCall_Numero() : getPhoneCall_NumeroDesc();
            case EMAIL:
                switch (getEmailTipo()) {
                    case MAIL_OUT:
                        if (!emailRecipients.isEmpty()) {
                            String toReturn = emailRecipients.get(0).getFullName();
                            if (emailRecipients.size() > 1)
                                toReturn += ", +" + (emailRecipients.size() - 1);
                            return toReturn;
                        }
                        return "-";
                    case MAIL_IN:
                        if (!emailRecipients.isEmpty())
                            return emailRecipients.get(0).getFullName();
                        return "-";
                    default:
                        return "";
                }
            case FAST_CHECKIN:
                return "";
            default:
                return getEmpresa();
        }
    }

    /**
     * Calls and e-mails label the second subtitle as account, fast check-ins have none, and other
     * kinds use the contacts label.
     */
    public String getDetailSecondSubtitleText() {
        switch (getTipoGestionSFM()) {
            case PHONE_CALL:
            case EMAIL:
                return StringsManager.getString(R.string.key_label_account_singular);
            case FAST_CHECKIN:
                return "";
            default:
                return StringsManager.getString(R.string.key_label_contacts);
        }
    }

    /**
     * Calls and e-mails reuse getDescripcion. Other kinds show the main contact, followed by ",
     * +N" when the contact list built from userContacts holds N+1 entries; with no main contact
     * name the value is "".
     */
    public String getDetailSecondSubtitleValue() {
        switch (getTipoGestionSFM()) {
            case PHONE_CALL:
            case EMAIL:
                return getDescripcion();
            case FAST_CHECKIN:
                return "";
            default:
                String contactoNombre = getContactoNombre();
                if (TextUtils.isEmpty(contactoNombre))
                    return "";
                return getContactsFromStringToList().getList().size() > 1 ?
                        contactoNombre + ", +" + (getContactsFromStringToList().getList().size() - 1) : contactoNombre;
        }
    }

    /**
     * Serialises the campaigns and answers to JSON. Campaigns from getCampaignsQuestions carry
     * their questions, then campaigns from getCampaigns not seen yet are added with id only. Any
     * exception stops the build and the entries gathered so far are serialised.
     */
    public String getAnswersCampaignsJSON(){
        List<CampaignCrudJSON> campaignCrudList = new ArrayList<>();
        Set<Long> campaignIds = new ArraySet<>();
        try {
            //Campañas y preguntas.
            for (IModel model : getCampaignsQuestions()) {
                Campaign c = (Campaign) model;
                CampaignCrudJSON item = new CampaignCrudJSON();
                // The campaign id is remembered so the second loop does not add the same campaign
                // twice.
                campaignIds.add(c.getId());
                item.setCampaignId(c.getId());
                if (c.getCampaignQuestions() != null) {
                    for (CampaignQuestion q : c.getCampaignQuestions()) {
                        // A ";"-joined answer becomes one entry per non-empty piece, so "2;5;"
                        // gives entries 2 and 5 for the same question; an answer without ";" is
                        // sent as one entry even when empty.
                        if (q.getAnswers().contains(";")) {
                            for (String answer : q.getAnswers().split(";")){
                                if (!TextUtils.isEmpty(answer))
                                    item.addCampaignQuestions(new CampaignQuestionCrudJSON(q.getQuestionId(), answer));
                            }
                        }else{
                            item.addCampaignQuestions(new CampaignQuestionCrudJSON(q.getQuestionId(), q.getAnswers()));
                        }
                    }
                }
                campaignCrudList.add(item);
            }
            //Las campañas que no tienen preguntas
            for (IModel model : getCampaigns()) {
                if (!campaignIds.contains(model.getId())) {
                    CampaignCrudJSON item = new CampaignCrudJSON();
                    item.setCampaignId(model.getId());
                    campaignCrudList.add(item);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Always returns JSON, "[]" when nothing was gathered, because the serialisation sits
        // outside the try block.
        Gson gson = new Gson();
        return gson.toJson(campaignCrudList);
    }

    /**
     * Groups the campaign stats by tab id: the first stat of a tab creates a Campaign with one
     * question, and later stats of that tab add questions. When no stat produced a campaign, the
     * selected campaigns from getCampaigns are returned instead.
     */
    public List<Campaign> getCampaignsQuestions() {
        campaignsHolder = new HashMap<>();
        for (Stat stat : getCampaignsQuestionsStats()) {
            if (!campaignsHolder.containsKey(stat.getTabId())) {
                createCampaign(stat);
            } else {
                modifyCampaign(campaignsHolder.get(stat.getTabId()), stat);
            }
        }

        return fillCampToSendToServerOnEmptyResponsesByTheUser(new ArrayList<>(campaignsHolder.values()));
    }

    private List<Campaign> fillCampToSendToServerOnEmptyResponsesByTheUser(List<Campaign> campaignsToOutput) {
        if (campaignsToOutput.isEmpty()) {
            handleEmptyCase(campaignsToOutput);
        } else {
            handleNonEmptyCase(campaignsToOutput);
        }
        return campaignsToOutput;
    }

    private void handleNonEmptyCase(List<Campaign> campaignsToOutput) {
        for (Campaign c : campaignsToOutput) {
            if (!campaignsHolder.containsKey((int) c.getId())) {
                campaignsToOutput.add(c);
            }
        }
    }

    private void handleEmptyCase(List<Campaign> campaignsToOutput) {
        for (IModel model : getCampaigns()) {
            campaignsToOutput.add((Campaign) model);
        }
    }

    private void modifyCampaign(Campaign campaign, Stat stat) {
        CampaignQuestion q = getQuestion(stat);
        campaign.getCampaignQuestions().add(q);
    }

    /**
     * The campaign id is the stat's tab id cast to int, and the Campaign is stored under that tab
     * id so later stats of the same tab find it.
     */
    private void createCampaign(Stat mediator) {
        Campaign c = new Campaign();
        c.setId(mediator.getTabId().intValue());
        c.setCampaignQuestions(getQuestionsFromStat(mediator));
        campaignsHolder.put(mediator.getTabId(), c);
    }

    private List<CampaignQuestion> getQuestionsFromStat(Stat mediator) {
        List<CampaignQuestion> questions = new ArrayList<>();
        questions.add(getQuestion(mediator));
        return questions;
    }

    /**
     * The question id is parsed from the stat's field name, which must be numeric, and the answer
     * is the stat id, or the stat value when the id is empty.
     */
    private CampaignQuestion getQuestion(Stat mediator) {
        CampaignQuestion q = new CampaignQuestion();
        q.setQuestionId(Integer.valueOf(mediator.getFieldName()));
        q.setAnswers(TextUtils.isEmpty(mediator.getId()) ? mediator.getValue() : mediator.getId());
        return q;
    }

    /**
     * Keeps the stats an editor may send: for each stat, every extra-field definition with the
     * same field id, compared ignoring case, is checked for writability and for the custom-stat or
     * parent-value condition. An empty entity name gives no stats at all.
     */
    public ArrayList<Stat> getCheckedStats() {
        ArrayList<Stat> visibleStats = new ArrayList<>();
        try {
            String strEntityType = ForceManagerEntityManager.getCrudString(this.getEntityType());
            if (strEntityType == null || "".equals(strEntityType))
                return new ArrayList<>();

            List<ExtraFieldEntry> extraFieldsByEntity = Settings.getExtraFieldsByEntity(App.getAppContext(), strEntityType);

            for (Stat stat : getStats()) {
                for (ExtraFieldEntry e : extraFieldsByEntity) {
                    if (e.getFieldId().equalsIgnoreCase(stat.getFieldName())) {

                        // Read-only fields still pass when isReadOnlyCasesOK accepts this stat for
                        // this activity id.
                        if (!e.isReadOnly() || e.isReadOnlyCasesOK(stat, this.id)) {

                            // conditionCustomStat rejects a stat already in visibleStats, so a
                            // custom stat matched by more than one definition is kept once through
                            // that condition.
                            if (conditionCustomStat(visibleStats, stat, e) || conditionZParentValue(stat, e, extraFieldsByEntity, getStats())) {
                                visibleStats.add(stat);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.e(this.getClass().getSimpleName(), e.getMessage());
            // Any exception while filtering makes every stat count as checked, so getCrudXml then
            // sends them all.
            visibleStats = getStats();
        }
        return visibleStats;
    }

}
