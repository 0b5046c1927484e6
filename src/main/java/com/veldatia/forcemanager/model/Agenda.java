/*
 * Holds one calendar item, either a timed event or a task, and turns it into the forms the app
 * uses: an XML field list for create and update requests, a copilot form object, filter pairs,
 * display strings for time, duration and countdown, and a location for maps and check-in. Times
 * are kept as epoch-millisecond fields where -1 means unset, and most display methods derive from
 * the start and end timestamps. Location falls back from the item's own coordinates to the linked
 * expediente's, then to the linked empresa's, and each step is gated by its geocoded flag. When no
 * end time is set, getCrudXml writes the start time into it, so a later read of the end sees the
 * start.
 */
package com.veldatia.forcemanager.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.features.calendar_rsvp.managers.AttendeesManager;
import com.veldatia.forcemanager.features.calendar_rsvp.model.Attendee;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.FormatManager;
import com.veldatia.forcemanager.managers.RRuLeManager;
import com.veldatia.forcemanager.managers.ReminderManager;
import com.veldatia.forcemanager.model.cache.cursor.AgendaCursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.cache.tables.CalendarItems;
import com.veldatia.forcemanager.model.campaigns.Campaign;
import com.veldatia.forcemanager.model.dana.DanaAudioForm;
import com.veldatia.forcemanager.model.dana.DanaEntityBase;
import com.veldatia.forcemanager.model.dana.DanaLocation;
import com.veldatia.forcemanager.model.interfaces.ICopilotModel;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.online_meeting.MeetingRoom;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.MapUtils;
import com.veldatia.forcemanager.utils.Pair;
import com.veldatia.forcemanager.utils.StringsUtils;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class Agenda extends BaseLocationModel implements ICopilotModel {

    private static final long serialVersionUID = 0L;
    /**
     * Prints hours and minutes only, such as "1h 30m". With Joda's default zero handling a zero
     * field is omitted, so 45 minutes prints as "45m" and an even 2 hours prints as "2h".
     */
    private static final PeriodFormatter periodFormatterDuration =
            new PeriodFormatterBuilder()
                    .appendHours()
                    .appendSuffix("h").appendSeparator(" ")
                    .appendMinutes()
                    .appendSuffix("m")
                    .toFormatter();
    private static final long MAX_TIME_AFTER_FINISH = 3600000;
    /**
     * 1200000 ms is 20 minutes. isEventCloseToStart uses it as the window before the start.
     */
    private static final long MAX_TIME_LEFT_TO_CHECKIN = 1200000;
    /**
     * Gson maps the JSON key "blnReadOnly" onto this field. isReadOnly() still reports true for
     * recurrent items whatever this holds.
     */
    @SerializedName("blnReadOnly")
    private boolean isReadOnly = false;
    private String Asunto;
    private String Observaciones;
    private String oppDireccion;
    private String oppLat;
    private String oppLon;
    private String expediente;
    private String Gestion;
    private String TipoGestion;
    private String usuarioNombre;
    private String empresaCP;
    private String empresaProvincia;
    private String empresaPoblacion;
    private String agendaLat;
    private String empresaDireccion;
    private String agendaLon;
    private String empresa;
    private String agendaAddress;
    /**
     * The three ids below default to -1 for "no link". getFilteredValues and the basic-model
     * builders skip any id that is not positive.
     */
    private Long idUsuario = -1L;
    private Long idEmpresa = -1L;
    private Long idExpediente = -1L;
    private Integer idEstadoCita;
    private Integer idTipoGestion = -1;
    private Long idGestion;
    private Boolean isTarea = false;
    private Boolean completado = false;
    private Boolean isTodoDia = false;
    private int busyDay = 0;
    private ArrayList<Attendee> mAttendeeModelList;
    private boolean isExpedienteGeoCoded;
    private boolean isEmpresaGeoCoded;
    private boolean isAgendaGeocoded;
    private Long idGestionCheckinCompany = -1L;
    private Long idGestionCheckinExpediente = -1L;
    /**
     * A stored 0 stands for an input of either 0 or 1, because setMinutosAviso folds 1 into 0.
     */
    private int minutosAviso = -2;
    private long posposeHourAviso = -1;
    private boolean isAviso;
    private boolean canDelete = true;
    private boolean canUpdate = true;
    private String oppCP;
    private String oppProvincia;
    private String oppPoblacion;
    private String empresaLon;
    private String empresaLat;
    private boolean useUtcDates;
    /**
     * The five timestamps below are epoch milliseconds, and -1 marks a value that was never set.
     */
    private long fCreadoTimestamp = -1L;
    private long fModificadoTimestamp = -1L;
    private long mStartDateTimestamp = -1L;
    private long mEndDateTimestamp = -1L;
    private long orderDateColumnTimestamp = -1L;
    private MeetingRoom meetingRoom;
    private Integer meetingProviderId = -1;
    private boolean mNotifyAllParticipants;
    private String searchString;
    private String recurrenceRule;
    private String recurrenceException;
    private long dateIniToBeShownOnRecurrentEvents = -1L;
    private String mBlnGeocoded;
    private String timeZone;
    private Integer agendaItem;
    private String externalOwner = "";

    @Override
    public boolean isReadOnly() {
        // A recurrence rule forces read-only mode even when the serialized flag is false.
        return isReadOnly || hasRecurrenceRule();
    }

    public void setReadOnly(boolean readOnly) {
        isReadOnly = readOnly;
    }

    @Override
    public int getIsFollowed() {
        return 0;
    }

    @Override
    public String getTableName() {
        return CalendarItems.getInstance().getName();
    }

    @Override
    public BaseCursorHelper getBaseCursorHelper() {
        // A new helper is created on every call, so callers get no shared cursor state.
        return new AgendaCursorHelper();
    }

    public long getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(String idUsuario) {
        this.idUsuario = FormatsUtils.parseLong(idUsuario);
    }

    public void setIdUsuario(Integer idUsuario) {
        this.idUsuario = Long.valueOf(idUsuario);
    }

    public void setIdUsuario(Long idUsuario) {
        this.idUsuario = idUsuario;
    }

    public long getIdEmpresa() {
        return idEmpresa;
    }

    public void setIdEmpresa(String idEmpresa) {
        this.idEmpresa = FormatsUtils.parseLong(idEmpresa);
    }

    public void setIdEmpresa(Integer idEmpresa) {
        setIdEmpresa(Long.valueOf(idEmpresa));
    }

    public void setIdEmpresa(Long idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public long getIdExpediente() {
        // A null id reads as -1, the same as "no expediente".
        return idExpediente != null ? idExpediente : -1L;
    }

    public boolean isEventCloseToStart() {
        // The difference is start minus now, so it is negative for a start in the past. A past
        // start, or an unset start of -1, therefore also counts as close. Example: a start 15
        // minutes from now gives 900000 ≤ 1200000, which returns true.
        long current = getStartDateTimestamp() - System.currentTimeMillis();
        return current <= MAX_TIME_LEFT_TO_CHECKIN;
    }

    public void setIdExpediente(String idExpediente) {
        this.idExpediente = FormatsUtils.parseLong(idExpediente);
    }

    public void setIdExpediente(Integer idExpediente) {
        this.idExpediente = Long.valueOf(idExpediente);
    }

    public void setIdExpediente(Long idExpediente) {
        this.idExpediente = idExpediente;
    }

    public int getIdTipoGestion() {
        return idTipoGestion;
    }

    public void setIdTipoGestion(Long idTipoGestion) {
        // Narrows to int. A null argument throws on unboxing, while the Integer overload below
        // maps null to -1.
        this.idTipoGestion = idTipoGestion.intValue();
    }

    public void setIdTipoGestion(Integer idTipoGestion) {
        this.idTipoGestion = idTipoGestion == null ? -1 : idTipoGestion;
    }

    public Long getIdGestion() {
        // A null id reads as -1.
        return idGestion == null ? -1 : idGestion;
    }

    public void setIdGestion(Integer idGestion) {
        this.idGestion = Long.valueOf(idGestion);
    }

    public void setIdGestion(Long idGestion) {
        this.idGestion = idGestion;
    }

    public String getFini() {
        // Same start instant as getFiniNoUtc. Only the UTC flag passed to the formatter differs,
        // and the same holds for the getFfin pair.
        return FMExtensionsKt.toStringFormat(getStartDateTimestamp(), UtilsFunctions.yyyy_MM_ddTHH_mm_ss, true);
    }

    public String getFiniNoUtc() {
        return FMExtensionsKt.toStringFormat(getStartDateTimestamp(), UtilsFunctions.yyyy_MM_ddTHH_mm_ss, false);
    }

    public String getFfin() {
        return FMExtensionsKt.toStringFormat(getEndDateTimestamp(), UtilsFunctions.yyyy_MM_ddTHH_mm_ss, true);
    }

    public String getFfinNoUtc() {
        return FMExtensionsKt.toStringFormat(getEndDateTimestamp(), UtilsFunctions.yyyy_MM_ddTHH_mm_ss, false);
    }

    public String getAgendaTime(Context context) {
        return getAgendaTime(context, false);
    }

    public String getHini() {
        // All-day items always show a fixed full-day span, whatever their stored times.
        return isTodoDia() ? "00:00" : FMExtensionsKt.toStringFormat(getStartDateTimestamp(), UtilsFunctions.HH_mm, false);
    }

    public String getHfin() {
        return isTodoDia() ? "23:59" : FMExtensionsKt.toStringFormat(getEndDateTimestamp(), UtilsFunctions.HH_mm, false);
    }

    public String getAsunto() {
        return Asunto == null ? "" : Asunto;
    }

    public void setAsunto(String value) {
        Asunto = value;
    }

    public String getObservaciones() {
        return Observaciones;
    }

    public void setObservaciones(String value) {
        Observaciones = value;
    }

    public boolean isTarea() {
        return isTarea;
    }

    public void setTarea(Boolean value) {
        isTarea = value;
    }

    public boolean isNotifyAllParticipants() {
        return mNotifyAllParticipants;
    }

    public void setNotifyAllParticipants(boolean isNotifyAllParticipants) {
        this.mNotifyAllParticipants = isNotifyAllParticipants;
    }

    public void setIdEstadoCita(Integer idEstadoCita) {
        this.idEstadoCita = idEstadoCita;
    }

    public String getUsuarioNombre() {
        return usuarioNombre;
    }

    public void setUsuarioNombre(String usuarioNombre) {
        this.usuarioNombre = usuarioNombre;
    }

    public String getEmpresa() {
        // The literal text "null" in any case is treated like an empty value. Any other name is
        // returned with its first letters uppercased.
        return TextUtils.isEmpty(empresa) || "null".equalsIgnoreCase(empresa) ? "" : StringsUtils.uppercaseFirstLetters(empresa);
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public IModel getEmpresaBasicModel() {
        // Needs an id above 0. The model carries only the id and the name, with no fetched data.
        if (idEmpresa != null && idEmpresa > 0) {
            Company companyModel = new Company();
            companyModel.setId(idEmpresa);
            companyModel.setNombre(empresa);
            return companyModel;
        }
        return null;
    }

    public void getEmpresaModel(Context context, final Callback.SuccessObjectException<IModel> completion) {
        if (idEmpresa != null && idEmpresa > 0) {
            // The lookup runs through EntitiesManager, which delivers the completion. When there
            // is no valid id, the completion is called at once with success false.
            EntitiesManager.getInstance().getModelById(context, 1, String.valueOf(idEmpresa), completion);
            return;
        }
        completion.completion(false, null, null);
    }

    public String getExpediente() {
        return expediente;
    }

    public void setExpediente(String expediente) {
        this.expediente = expediente;
    }

    public IModel getExpedienteBasicModel() {
        // Unlike getExpedienteModel, an id of 0 is accepted here.
        if (idExpediente != null && idExpediente >= 0) {
            Expediente expedienteModel = new Expediente();
            expedienteModel.setId(idExpediente);
            expedienteModel.setReferencia(expediente);
            return expedienteModel;
        }
        return null;
    }

    public void getExpedienteModel(Context context, final Callback.SuccessObjectException<IModel> completion) {
        if (idExpediente != null && idExpediente > 0) {
            EntitiesManager.getInstance().getModelById(context, 3, String.valueOf(idExpediente), completion);
            return;
        }
        completion.completion(false, null, null);
    }

    public String getGestion() {
        return Gestion;
    }

    public void setGestion(String gestion) {
        Gestion = gestion;
    }

    public String getTipoGestion() {
        return TextUtils.isEmpty(TipoGestion) ? "" : TipoGestion;
    }

    public void setTipoGestion(String tipoGestion) {
        TipoGestion = tipoGestion;
    }

    public boolean isTodoDia() {
        return isTodoDia;
    }

    public void setTodoDia(Boolean todoDia) {
        isTodoDia = todoDia;
    }

    public List<Attendee> getAttendes() {
        // A missing list yields a fresh empty list, so changes made to that list are not kept on
        // this item.
        return mAttendeeModelList == null ? new ArrayList<>() : mAttendeeModelList;
    }

    public void setAttendees(ArrayList<Attendee> attendes) {
        mAttendeeModelList = attendes;
    }

    public boolean isCompletado() {
        return completado;
    }

    public void setCompletado(Boolean completado) {
        this.completado = completado;
    }

    @Override
    public String getDesc() {
        return getAsunto();
    }

    @Override
    public int getEntityTypeForTracking() {
        // Tasks report their own tracking type. All other items report the entity type.
        return isTarea ? 160 : getEntityType();
    }

    @Override
    public int getEntityType() {
        return 16;
    }

    @Override
    public List<Pair<Integer, Long>> getFilteredValues() {
        // Adds one pair per linked entity, keyed by a numeric type code, and only for ids above 0.
        // An item with no links yields an empty list.
        List<Pair<Integer, Long>> ret = new LinkedList<>();

        if (idUsuario != null && idUsuario > 0) {
            ret.add(new Pair<>(12, idUsuario));
        }

        if (idEmpresa != null && idEmpresa > 0) {
            ret.add(new Pair<>(1, idEmpresa));
        }
        // Only the first contact among the attendees is used for filtering.
        final long contacto = AttendeesManager.obtainFirstContactAttendeeId(getAttendes());
        if (contacto > 0) {
            ret.add(new Pair<>(2, contacto));
        }

        if (idGestion != null && idGestion > 0) {
            ret.add(new Pair<>(5, idGestion));
        }

        if (idExpediente != null && idExpediente > 0) {
            ret.add(new Pair<>(3, idExpediente));
        }
        return ret;
    }

    @Override
    public Long getDateOrder() {
        // An explicit order timestamp wins. Otherwise the start time is used, which can itself be
        // -1.
        long retDate = orderDateColumnTimestamp;
        if (orderDateColumnTimestamp == -1L) {
            retDate = getStartDateTimestamp();
        }
        return retDate;
    }

    public boolean isExpired() {
        // An unset start (-1) always counts as expired.
        return getStartDateTimestamp() < System.currentTimeMillis();
    }

    @Override
    public String getCrudXml(Context context) {
        StringBuilder ret = new StringBuilder();
        ret.append("<fields>");

        // Formatted before the end-time default below. With an unset start it is still formatted,
        // but only written when the start is set.
        String startDateUtc = FMExtensionsKt.toStringFormat(mStartDateTimestamp, UtilsFunctions.yyyy_MM_ddTHH_mm_ss, true);

        // Each value goes through Util.fixXMLEntities_inverse before it is placed inside the
        // double-quoted attribute.
        ret.append("   <field name=\"Asunto\" value=\"" + Util.fixXMLEntities_inverse(Asunto) + "\" /> ");
        if (mStartDateTimestamp != -1) {
            ret.append("   <field name=\"StartDateUTC\" value=\"" + Util.fixXMLEntities_inverse(startDateUtc) + "\" /> ");
        }
        // This changes the item itself: an unset end is set to the start, so the end date is never
        // -1 while the start is set.
        if (mEndDateTimestamp == -1) {
            mEndDateTimestamp = mStartDateTimestamp;
        }

        String endDateUtc = FMExtensionsKt.toStringFormat(mEndDateTimestamp, UtilsFunctions.yyyy_MM_ddTHH_mm_ss, true);

        ret.append("   <field name=\"EndDateUTC\" value=\"" + Util.fixXMLEntities_inverse(endDateUtc) + "\" /> ");
        ret.append("   <field name=\"isTodoDia\" value=\"" + Util.fixXMLEntities_inverse(isTodoDia ? "1" : "0") + "\" /> ");
        ret.append("   <field name=\"isTarea\" value=\"" + Util.fixXMLEntities_inverse(isTarea ? "1" : "0") + "\" /> ");
        ret.append("   <field name=\"idTipoGestion\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(idTipoGestion)) + "\" /> ");
        ret.append("   <field name=\"idEmpresa\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(idEmpresa)) + "\" /> ");
        ret.append("   <field name=\"idSucursal\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(idEnvironment)) + "\" /> ");
        ret.append("   <field name=\"lon\" value=\"" + Util.fixXMLEntities_inverse(agendaLon) + "\" /> ");
        ret.append("   <field name=\"lat\" value=\"" + Util.fixXMLEntities_inverse(agendaLat) + "\" /> ");
        ret.append("   <field name=\"address\" value=\"" + Util.fixXMLEntities_inverse(getAgendaAddress()) + "\" /> ");
        ret.append("   <field name=\"idExpediente\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(idExpediente)) + "\" /> ");
        ret.append("   <field name=\"idUsuario\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(idUsuario)) + "\" /> ");
        ret.append("   <field name=\"Observaciones\" value=\"" + Util.fixXMLEntities_inverse(Observaciones) + "\" /> ");
        ret.append("   <field name=\"isCompletado\" value=\"" + Util.fixXMLEntities_inverse(completado ? "1" : "0") + "\" /> ");
        // Sends the adjusted reminder value: a stored 0 goes out as 1, and an unset -2 goes out as
        // -2.
        ret.append("   <field name=\"MinutosAviso\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(getMinutosAvisoToSend())) + "\" /> ");
        ret.append("   <field name=\"blnAvisar\" value=\"" + Util.fixXMLEntities_inverse(getIsAviso() ? "1" : "0") + "\" /> ");
        ret.append("   <field name=\"videoCallProviderId\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(meetingProviderId)) + "\" /> ");
        ret.append("   <field name=\"videoCallMeetingDetails\" value=\"" + Util.fixXMLEntities_inverse(meetingRoom != null ? meetingRoom.getJsonString() : "") + "\" /> ");
        // Attendees are embedded as a JSON array string, inside the escaped attribute value.
        ret.append("   <field name=\"attendees\" value=\"" + Util.fixXMLEntities_inverse(App.getFilterModelGson().toJson(getAttendes())) + "\" /> ");
        ret.append("   <field name=\"notifyAllParticipants\" value=\"" + Util.fixXMLEntities_inverse(!mNotifyAllParticipants ? "0" : "1") + "\" /> ");


        // The device GUID is added only when a UUID exists.
        if (!TextUtils.isEmpty(this.getUUID())) {
            ret.append("   <field name=\"device_guid\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(this.getUUID())) + "\" /> ");
        }

        ret.append("   <field name='savedTimeUTC' value='" + Util.fixXMLEntities_inverse(FMExtensionsKt.toStringFormat(new DateTime(savedTime), UtilsFunctions.yyyy_MM_ddTHH_mm_ss, true)) + "' /> ");
        // Only custom stats that passed the editability filter are written. The last argument is
        // true only for an id in the range 0 up to 999999999.
        for (Stat stat : getCheckedStats()) {
            if (stat.isCustom()) {
                Stat.createStatXml(context, ret, stat, 1000000000 > this.id && this.id >= 0);
            }
        }

        ret.append("</fields>");

        return ret.toString();
    }

    /**
     * Keeps each custom stat whose field name matches an extra-field definition for this entity,
     * ignoring case. The field must be editable, or its read-only rule must accept this stat and
     * id. A stat is never added twice. An empty CRUD entity name yields an empty list.
     */
    public ArrayList<Stat> getCheckedStats() {
        ArrayList<Stat> resultStats = new ArrayList();
        try {
            String crudEntityName = ForceManagerEntityManager.getCrudString(getEntityType());
            if (crudEntityName != null && !"".equals(crudEntityName)) {
                List<ExtraFieldEntry> extraFields = Settings.getExtraFieldsByEntity(App.getAppContext(), crudEntityName);
                for (Stat stat : getStats()) {
                    for (ExtraFieldEntry extraField : extraFields) {
                        if (extraField.getFieldId().equalsIgnoreCase(stat.getFieldName())) {
                            if (!extraField.isReadOnly() || extraField.isReadOnlyCasesOK(stat, this.id)) {
                                if (!resultStats.contains(stat) && stat.isCustom()) {
                                    resultStats.add(stat);
                                }

                            }
                        }
                    }
                }
            } else resultStats = new ArrayList<>();
        } catch (Exception e) {
            DebugLog.e(getClass().getSimpleName(), ("getCheckedStats -> " + e.getMessage()));
            // On any error the full unfiltered stat list is returned, including non-custom stats.
            // getCrudXml filters for custom stats again afterwards.
            resultStats = getStats();
        }
        return resultStats;
    }

    public boolean isExpedienteGeoCoded() {
        return isExpedienteGeoCoded;
    }

    public void setExpedienteGeoCoded(boolean expedienteGeoCoded) {
        isExpedienteGeoCoded = expedienteGeoCoded;
    }

    public boolean isEmpresaGeoCoded() {
        return isEmpresaGeoCoded;
    }

    public boolean isAgendaGeocoded() {
        // True when the flag is set or when the stored coordinates fall inside the map.
        // Coordinates that fail to parse default to 0. Unlike getLat, no comma-to-dot replacement
        // is done here.
        return isAgendaGeocoded || !MapUtils.isOutOfTheMap(FormatsUtils.parseDouble(getAgendaLat(), 0), FormatsUtils.parseDouble(getAgendaLon(), 0));
    }

    public void setEmpresaGeoCoded(boolean empresaGeoCoded) {
        isEmpresaGeoCoded = empresaGeoCoded;
    }

    public void setAgendaGeocoded(boolean agendaGeocoded) {
        isAgendaGeocoded = agendaGeocoded;
    }

    public boolean isGeocodedInAnyWay() {
        return isAgendaGeocoded() || isExpedienteGeoCoded() || isEmpresaGeoCoded();
    }

    @Override
    public double getLat() {
        String workLat = "";
        // Reads the raw flag fields, not isAgendaGeocoded(), so valid coordinates without the flag
        // are skipped. The order is agenda, then expediente, then empresa. If none qualifies, the
        // empty string parses to 0.
        if (isAgendaGeocoded && !TextUtils.isEmpty(agendaLat)) {
            workLat = agendaLat;
        } else if (isExpedienteGeoCoded && !TextUtils.isEmpty(oppLat)) {
            workLat = oppLat;
        } else if (isEmpresaGeoCoded && !TextUtils.isEmpty(empresaLat)) {
            workLat = empresaLat;
        }
        return FormatsUtils.parseDouble(FormatsUtils.replaceCommasByDots(workLat), 0);
    }

    @Override
    public double getLon() {
        String workLon = "";
        // Uses the same fallback order as getLat, so latitude and longitude always come from the
        // same source.
        if (isAgendaGeocoded && !TextUtils.isEmpty(agendaLon)) {
            workLon = agendaLon;
        } else if (isExpedienteGeoCoded && !TextUtils.isEmpty(oppLon)) {
            workLon = oppLon;
        } else if (isEmpresaGeoCoded && !TextUtils.isEmpty(empresaLon)) {
            workLon = empresaLon;
        }
        return FormatsUtils.parseDouble(FormatsUtils.replaceCommasByDots(workLon), 0);
    }

    public String getAgendaTime(Context context, boolean fullTime) {
        String hini = getHini();
        String hfin = getHfin();
        // A task with a start time shows its date and time. Any other item shows "hini - hfin"
        // when fullTime is set, or just hini. Example: a non-all-day 09:00–10:30 event gives
        // "09:00 - 10:30".
        if (isTarea() && mStartDateTimestamp != -1) {
            return getTaskTime(context);
        } else {
            return fullTime ? (hini + " - " + hfin) : hini;
        }
    }

    public String getTaskTime(Context context) {
        // The time of day is appended only when getHourOfEvent is positive. An unset start gives
        // 0, which leaves only the date part.
        return FormatManager.getDateFormatted(context, mStartDateTimestamp, 1, -1) + " " + (getHourOfEvent() > 0 ? FormatManager.getDateFormatted(context, getHourOfEvent(), -1, 3) : "");
    }

    public String getDuration(Context context) {
        if (isTodoDia()) {
            return StringsManager.getString(context, R.string.key_placeholder_all_day);
        }
        try {
            // Seconds are zeroed on both ends, so 10:00:45 to 11:30:10 becomes 10:00 to 11:30 and
            // prints "1h 30m". An end before the start makes Interval throw, which is caught below
            // and returns "".
            DateTime dateStart = new DateTime(getStartDateTimestamp()).withSecondOfMinute(0);
            DateTime dateEnd = new DateTime(getEndDateTimestamp()).withSecondOfMinute(0);
            // Duration.toPeriod fills only hours and smaller fields, so a 26-hour span prints as
            // "26h" rather than as days.
            return new Interval(dateStart, dateEnd).toDuration().toPeriod().toString(periodFormatterDuration);
        } catch (Exception e) {
            DebugLog.e(getClass().getSimpleName(), ("getDuration -> " + e.getMessage()));
            return "";
        }
    }

    public Long getHourOfEvent() {
        if (mStartDateTimestamp == -1) {
            return 0L;
        }
        // An unset start gives 0. All-day items are moved to midnight of their start day in the
        // default time zone.
        return isTodoDia() ? new DateTime(mStartDateTimestamp).withTimeAtStartOfDay().getMillis() : mStartDateTimestamp;
    }

    public String getTimeRemaining(Context context) {
        DateTime now = DateTime.now();
        // Only items starting today get a countdown. Any other day returns "".
        if (FMExtensionsKt.isSameDay(now.getMillis(), getStartDateTimestamp())) {
            if (isTodoDia()) {
                return StringsManager.getString(context, R.string.key_placeholder_now);
            }
            try {
                DateTime dateStart = new DateTime(getStartDateTimestamp());
                // A start already passed returns "". Example: now 09:15 and start 11:00 gives "1h
                // 45m".
                return dateStart.isBefore(now) ? "" : new Interval(now.getMillis(), dateStart.getMillis()).toDuration().toPeriod().toString(periodFormatterDuration);
            } catch (Exception e) {
                DebugLog.e(getClass().getSimpleName(), ("getTimeRemaining -> " + e.getMessage()));
                return "";
            }
        } else {
            return "";
        }
    }

    @Override
    public String getDireccion() {
        // Falls back to this item's own stored address when the inherited address is empty.
        return TextUtils.isEmpty(direccion) ? getAgendaAddress() : super.getDireccion();
    }

    public void getAgendaAddress(Context context, boolean checkGeocoded, Callback.SuccessObject<String> completion) {
        // The completion always reports success. Only the address text depends on the branch
        // taken. The expediente and empresa branches fetch the linked model asynchronously and
        // cast it to BaseLocationModel. If that lookup fails, they use the address text stored on
        // this item.
        if (checkGeocoded) {
            if (isAgendaGeocoded()) {
                completion.completion(true, getAgendaAddress());
            } else if (isExpedienteGeoCoded()) {
                getExpedienteModel(context, (success, model, error) -> completion.completion(true, (success ? ((BaseLocationModel) model).getFormattedAddress(false) : getOppDireccion())));
            } else if (isEmpresaGeoCoded()) {
                getEmpresaModel(context, (success, model, error) -> completion.completion(true, (success ? ((BaseLocationModel) model).getFormattedAddress(false) : getEmpresaDireccion())));
            } else {
                completion.completion(true, getAgendaAddress());
            }
        } else {
            completion.completion(true, getAgendaAddress());
        }
    }

    @Override
    public String getDistancia(Context context) {
        return getDistancia(context, AgendaLocType.AGENDAS);
    }

    public String getDistancia(Context context, AgendaLocType type) {
        try {
            // Only the AGENDAS type computes a distance. EMPRESAS and FOLDERS, missing
            // coordinates, or any exception all return "".
            if (type == AgendaLocType.AGENDAS) {
                final String sLat = getLatitude();
                final String sLng = getLongitude();
                if (!TextUtils.isEmpty(sLat) && !TextUtils.isEmpty(sLng)) {
                    return super.getDistancia(context, FormatsUtils.parseDouble(sLat.replace(",", ".")), FormatsUtils.parseDouble(sLng.replace(",", ".")));
                }
            }
        } catch (Exception e) {
            DebugLog.e(getClass().getSimpleName(), e.getMessage());
        }
        return "";
    }

    public boolean checkinAvailable(Context context, double currentLatitude, double currentLongitude) {
        // A -1 in either coordinate means no current position, so the item's own resolved location
        // is passed instead.
        if (currentLatitude == -1 || currentLongitude == -1) {
            return super.checkinAvailable(context, getLat(), getLon(), 100);
        } else {
            return super.checkinAvailable(context, currentLatitude, currentLongitude, 100);
        }
    }

    public Long getIdGestionCheckinCompany() {
        return idGestionCheckinCompany;
    }

    public void setIdGestionCheckinCompany(Long idGestionCheckinCompany) {
        this.idGestionCheckinCompany = idGestionCheckinCompany;
    }

    public Long getIdGestionCheckinExpediente() {
        return idGestionCheckinExpediente;
    }

    public void setIdGestionCheckinExpediente(Long idGestionCheckinExpediente) {
        this.idGestionCheckinExpediente = idGestionCheckinExpediente;
    }

    /**
     * Turns a stored 0 back into 1 for sending. This mirrors setMinutosAviso, which stores 1 as 0.
     */
    private int getMinutosAvisoToSend() {
        if (getMinutosAviso() == 0) {
            return 1;
        } else {
            return minutosAviso;
        }
    }

    // -2 marks an unset reminder and is exposed as -1
    public int getMinutosAviso() {
        if (minutosAviso == -2) {
            return -1;
        } else {
            return minutosAviso;
        }
    }

    public void setMinutosAviso(Integer value) {
        // The argument must be non-null, because comparing it with 1 unboxes it. Example: set(1)
        // stores 0, getMinutosAviso returns 0, and getCrudXml sends 1.
        if (value == 1) {
            value = 0;
        }
        this.minutosAviso = value;
    }

    public long getMinutosAvisoLong() {
        // Minutes to milliseconds, e.g. 15 gives 900000. The unset value -2 gives -120000, and
        // hasToCreateNewReminder checks for that negative value.
        return minutosAviso * 60 * 1000L;
    }

    public Long getReminderTime() {
        // The event hour minus the reminder offset. Example: a 10:00 start with 15 minutes gives
        // 09:45.
        return getHourOfEvent() - getMinutosAvisoLong();
    }

    public boolean getIsAviso() {
        // Recomputed from minutosAviso on every read, so a value stored with setIsAviso lasts only
        // until the next call. A stored 0 reads as false.
        isAviso = minutosAviso > 0;
        return isAviso;
    }

    public void setIsAviso(boolean aviso) {
        this.isAviso = aviso;
    }

    public Long getPosposeHourAviso() {
        return posposeHourAviso;
    }

    public void setPosposeHourAviso(Long value) {
        posposeHourAviso = value;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public boolean isCanUpdate() {
        return canUpdate;
    }

    public void setCanUpdate(boolean canUpdate) {
        this.canUpdate = canUpdate;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public String getOppCP() {
        return oppCP;
    }

    public void setOppCP(String value) {
        oppCP = value;
    }

    public String getOppProvincia() {
        return oppProvincia;
    }

    public void setOppProvincia(String value) {
        oppProvincia = value;
    }

    public String getOppPoblacion() {
        return oppPoblacion;
    }

    public void setOppPoblacion(String value) {
        oppPoblacion = value;
    }

    public String getOppDireccion() {
        return oppDireccion;
    }

    public void setOppDireccion(String value) {
        oppDireccion = value;
    }

    public String getOppLon() {
        return oppLon;
    }

    public void setOppLon(String value) {
        oppLon = value;
    }

    public String getOppLat() {
        return oppLat;
    }

    public void setOppLat(String value) {
        oppLat = value;
    }

    public String getEmpresaCP() {
        return empresaCP;
    }

    public void setEmpresaCP(String empresaCP) {
        this.empresaCP = empresaCP;
    }

    public String getEmpresaProvincia() {
        return empresaProvincia;
    }

    public void setEmpresaProvincia(String empresaProvincia) {
        this.empresaProvincia = empresaProvincia;
    }

    public String getEmpresaPoblacion() {
        return empresaPoblacion;
    }

    public void setEmpresaPoblacion(String empresaPoblacion) {
        this.empresaPoblacion = empresaPoblacion;
    }

    public String getEmpresaDireccion() {
        return empresaDireccion;
    }

    public void setEmpresaDireccion(String empresaDireccion) {
        this.empresaDireccion = empresaDireccion;
    }

    public String getEmpresaLon() {
        return empresaLon;
    }

    public void setEmpresaLon(String empresaLon) {
        this.empresaLon = empresaLon;
    }

    public String getEmpresaLat() {
        // An empty latitude reads as "0" here. getLat reads the field directly and treats it as
        // missing instead.
        return TextUtils.isEmpty(empresaLat) ? "0" : empresaLat;
    }

    public void setEmpresaLat(String empresaLat) {
        this.empresaLat = empresaLat;
    }

    public boolean isUseUtcDates() {
        return useUtcDates;
    }

    public void setUseUtcDates(boolean value) {
        useUtcDates = value;
    }

    public void setfCreadoTimestamp(long value) {
        fCreadoTimestamp = value;
    }

    @Override
    public Long getFmodificadoLong() {
        return fModificadoTimestamp;
    }

    @Override
    public Long getFcreadoLong() {
        return fCreadoTimestamp;
    }

    public void setfModificadoTimestamp(long value) {
        fModificadoTimestamp = value;
    }

    public long getStartDateTimestamp() {
        return mStartDateTimestamp;
    }

    public void setStartDateTimestamp(long ts) {
        mStartDateTimestamp = ts;
    }

    public long getEndDateTimestamp() {
        return mEndDateTimestamp;
    }

    public void setEndDateTimestamp(long ts) {
        mEndDateTimestamp = ts;
    }

    public void setOrderDateColumnTimestamp(long ts) {
        orderDateColumnTimestamp = ts;
    }

    public boolean isOnlineMeeting() {
        return getMeetingRoom() != null;
    }

    public MeetingRoom getMeetingRoom() {
        return meetingRoom;
    }

    public void setMeetingRoom(MeetingRoom meetingRoom) {
        this.meetingRoom = meetingRoom;
    }

    public void setMeetingRoom(String meetingRoomJson) {
        if (!TextUtils.isEmpty(meetingRoomJson)) {
            // An empty string keeps the current room. Otherwise the JSON is parsed with Gson.
            this.meetingRoom = new Gson().fromJson(meetingRoomJson, MeetingRoom.class);
        }
    }

    public Integer getMeetingProviderId() {
        return meetingProviderId;
    }

    public void setMeetingProviderId(Integer meetingProviderId) {
        this.meetingProviderId = meetingProviderId;
    }

    @Override
    public String getSearchString() {
        // Tasks append the company name with no separator, e.g. subject "Call" and company "acme"
        // give "CallAcme".
        String result = searchString != null ? searchString : getDesc();
        if (isTarea) {
            result += getEmpresa();
        }
        return result;
    }

    @Override
    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public void setRecurrenceRule(String rule) {
        // Stored in the form returned by RRuLeManager.fixRule, so getRecurrenceRule may differ
        // from the text passed in.
        recurrenceRule = RRuLeManager.fixRule(rule);
    }

    public String getRecurrenceRule() {
        return recurrenceRule;
    }

    public boolean hasRecurrenceRule() {
        return !TextUtils.isEmpty(getRecurrenceRule());
    }

    public void setRecurrenceException(String exception) {
        this.recurrenceException = exception;
    }

    public String getRecurrenceException() {
        return recurrenceException;
    }

    public enum AgendaLocType {
        AGENDAS, EMPRESAS, FOLDERS;
    }

    public void setDateIniToBeShownOnRecurrentEvents(long value) {
        this.dateIniToBeShownOnRecurrentEvents = value;
    }

    public long getDateIniToBeShownOnRecurrentEvents() {
        return dateIniToBeShownOnRecurrentEvents;
    }

    public void setBlnGeocoded(String blnGeocoded) {
        mBlnGeocoded = blnGeocoded;
    }

    public String getBlnGeocoded() {
        return mBlnGeocoded;
    }

    public void setAgendaLat(String value) {
        agendaLat = value;
    }

    public String getAgendaLat() {
        return agendaLat;
    }

    public void setAgendaLon(String value) {
        agendaLon = value;
    }

    public String getAgendaLon() {
        return agendaLon;
    }

    public void setAgendaAddress(String value) {
        agendaAddress = value;
    }

    public String getAgendaAddress() {
        return TextUtils.isEmpty(agendaAddress) ? "" : agendaAddress;
    }

    public String getExternalOwner() {
        return externalOwner;
    }

    public void setExternalOwner(String externalOwner) {
        this.externalOwner = externalOwner;
    }

    public boolean hasExternalOwner() {
        return !TextUtils.isEmpty(externalOwner);
    }

    public void getModelForCheckin(Context context, Callback.SuccessObjectException<IModel> completion) {
        // A geocoded item checks in against itself. Otherwise the linked expediente or empresa is
        // chosen, and its model is loaded asynchronously.
        if (isAgendaGeocoded()) {
            completion.completion(true, this, null);
        } else {
            boolean hasexpediente = isExpedienteGeoCoded && idExpediente > -1;
            boolean hascompany = isEmpresaGeoCoded && idEmpresa > -1;
            if (hasexpediente && hascompany) {
                // The distances come back as strings and are parsed to compare. The empresa wins
                // only when strictly nearer, so a tie goes to the expediente.
                String distanceCompany = UtilsFunctions.getDistance(context, FormatsUtils.parseDouble(empresaLat), FormatsUtils.parseDouble(empresaLon));
                String distanceExpediente = UtilsFunctions.getDistance(context, FormatsUtils.parseDouble(oppLat), FormatsUtils.parseDouble(oppLon));
                if (FormatsUtils.parseDouble(distanceCompany) < FormatsUtils.parseDouble(distanceExpediente)) {
                    getEmpresaModel(context, completion);
                } else {
                    getExpedienteModel(context, completion);
                }
            } else if (hasexpediente) {
                getExpedienteModel(context, completion);
            } else {
                // This branch loads the empresa even when it is not geocoded. getEmpresaModel then
                // reports failure for an id of 0.
                if (idEmpresa > -1) {
                    getEmpresaModel(context, completion);
                } else
                    completion.completion(false, null, null);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Agenda agenda = (Agenda) o;
        // Identity is the id alone, and a subclass instance is never equal because getClass is
        // compared.
        return this.id == agenda.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the same way Long.hashCode does, which keeps it
        // consistent with equals.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public Map<String, String> getFilterByType() {
        Map<String, String> ret = new HashMap<>();
        // The management type id is always present. Extra-field filters from the stats are merged
        // on top and can override the same key.
        ret.put("idtipogestion", String.valueOf(getIdTipoGestion()));
        ret.putAll(ForceManagerEntityManager.getFilterFromExtraFields(getEntityType(), getStats()));
        return ret;

    }

    public void hasToCreateNewReminder(Context context, Agenda oldModel, long dbRowId) {
        // Despite its name, this is true when the start hour text is unchanged. The reminder below
        // is rescheduled when the reminder minutes changed or the start hour differs.
        boolean hini_hasBeenModified = oldModel.getHini().equalsIgnoreCase(this.getHini());
        boolean avisar_HasBeenModified = this.getMinutosAviso() != oldModel.getMinutosAviso();

        // A negative reminder offset, the unset -2, skips scheduling, and so do items unrelated to
        // the current user. The row id is set first so the alarm refers to the stored row.
        if (getMinutosAvisoLong() >= 0 && isCurrentUserRelated(context) && (avisar_HasBeenModified || !hini_hasBeenModified)) {
            this.setSqlId(dbRowId);
            ReminderManager.addEventToAlarmSystem(context, this, false);
        }
    }

    public boolean isCurrentUserRelated(Context context) {
        Long currentUser = Settings.getUserId(context);
        // The owner counts as related at once. Otherwise any attendee whose id matches the current
        // user does, and an empty attendee list returns false.
        if (!idUsuario.equals(currentUser)) {
            for (Attendee attendee : getAttendes()) {
                if (attendee.getMId() == currentUser) {
                    return true;
                }
            }
            return false;
        } else return true;
    }

    @Override
    public void removeGeolocation() {
        // Clears only this item's own location. The expediente and empresa flags remain, so getLat
        // can still fall back to them.
        setAgendaGeocoded(false);
        setAgendaLat("0.0");
        setAgendaLon("0.0");
        direccion = "";
        direccion2 = "";
        poblacion = "";
        provincia = "";
        country = "";
        idCountry = -1L;
        cp = "";
    }

    @Override
    public DanaAudioForm modelToJson(Context context) {
        DanaAudioForm agenda = new DanaAudioForm();
        // Each link is sent only when its id is not -1. Unlike getFilteredValues, an id of 0 still
        // passes.
        if (idEmpresa != null && idEmpresa != -1) {
            agenda.setAccountId(new DanaEntityBase(idEmpresa.intValue(), getEmpresa()));
        }
        if (idExpediente != null && idExpediente != -1) {
            agenda.setOpportunityId(new DanaEntityBase(idExpediente.intValue(), getExpediente()));
        }
        if (getIdTipoGestion() != -1) {
            agenda.setTypeId(new DanaEntityBase(getIdTipoGestion(), getTipoGestion()));
        }
        if (getObservaciones() != null && !getObservaciones().isEmpty()) {
            agenda.setComment(getObservaciones());
        }
        List<DanaEntityBase> contactIds = new ArrayList<>();
        List<Attendee> attendees = getAttendes();
        for (Attendee attendee : attendees) {
            contactIds.add(new DanaEntityBase((int) attendee.getMId(), attendee.getMName()));
        }
        if (!contactIds.isEmpty()) {
            agenda.setContactId(contactIds);
        }
        if (getObservaciones() != null && !getObservaciones().isEmpty()) {
            // The creation date is attached under the same non-empty comment condition as the
            // comment itself.
            agenda.setDateCreated(getFcreado());
        }
        HashMap<String, Object> extraFields = new HashMap<>();
        for (Stat stat : getStats()) {
            String label = stat.getFieldName();
            String selectedIds = stat.getId();
            String value = stat.getValue();

            // Skip processing if the value is null or empty
            if (value == null || value.isEmpty()) {
                continue;
            }

            // Handle multiple selection case
            if (selectedIds != null && !Objects.equals(selectedIds, "-1") && selectedIds.contains(";")) {
                List<Map<String, Object>> selectedArray = new ArrayList<>();
                String[] selectedIdsArray = selectedIds.split(";");
                String[] descriptionsArray = value.split(";");
                for (int i = 0; i < selectedIdsArray.length; i++) {
                    if (selectedIdsArray[i].isEmpty()) {
                        continue;
                    }
                    try {
                        Map<String, Object> selectedMap = new HashMap<>();
                        selectedMap.put("id", Integer.parseInt(selectedIdsArray[i]));
                        selectedMap.put("description", descriptionsArray[i]);
                        selectedArray.add(selectedMap);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().log("Agenda:1179, catch fields extraFields when map activity to json: " + selectedIdsArray);
                        e.printStackTrace();
                    }
                }
                extraFields.put(label, selectedArray);
            } else if (selectedIds != null && !Objects.equals(selectedIds, "-1")) {
                // Single selection case
                try {
                    Map<String, Object> selectedMap = new HashMap<>();
                    selectedMap.put("id", Integer.parseInt(selectedIds));
                    selectedMap.put("description", value);
                    extraFields.put(label, selectedMap);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().log("Agenda:1193, catch  extraFields when map activity to json: " + selectedIds);
                    e.printStackTrace();
                }
            } else {
                // Value field case (non-selectable)
                if (stat.getDataType() != 4 || !Objects.equals(value, "0")) {
                    extraFields.put(label, value);
                }
            }
        }
        if (!extraFields.isEmpty()) {
            agenda.setExtraFields(extraFields);
        }

        List<DanaEntityBase> copaigns = new ArrayList<>();
        // Each linked campaign is sent as its id cast to int together with its title.
        if (campaigns != null && !campaigns.isEmpty()) {
            for (Campaign campaign : campaigns) {
                copaigns.add(new DanaEntityBase((int) campaign.getId(), campaign.getTitle()));
            }
        }
        if (!copaigns.isEmpty()) {
            agenda.setCampaignListIds(copaigns);
        }
        if (getOppLat() != null && !getOppLat().isEmpty() && getOppLon() != null && !getOppLon().isEmpty()) {
            // DanaLocation takes longitude first. Coordinates must be numeric once commas become
            // dots, because Double.parseDouble here is not guarded.
            agenda.setOpportunityLocation(new DanaLocation(Double.parseDouble(FormatsUtils.replaceCommasByDots(getOppLon())), Double.parseDouble(FormatsUtils.replaceCommasByDots(getOppLat()))));
        }
        // getEmpresaLat never returns empty, so this check in effect depends only on the empresa
        // longitude.
        if (getEmpresaLon() != null && !getEmpresaLon().isEmpty() && getEmpresaLat() != null && !getEmpresaLat().isEmpty()) {
            agenda.setAccountLocation(new DanaLocation(Double.parseDouble(FormatsUtils.replaceCommasByDots(getEmpresaLon())), Double.parseDouble(FormatsUtils.replaceCommasByDots(getEmpresaLat()))));
        }
        // The resolved location, whichever source it came from, is sent only when the latitude is
        // non-zero.
        if (getLat() != 0) {
            agenda.setLocation(new DanaLocation(getLon(), getLat()));
        }
        agenda.setParentType(ForceManagerEntityManager.getB4EntityName(16));
        agenda.setAllDay(isTodoDia());
        agenda.setTask(isTarea());
        // A reminder is included only when one is set. The unset -2 shows here as -1.
        if (getMinutosAviso() != -1) {
            agenda.setReminder(getMinutosAviso());
        }
        if (getIdUsuario() != -1) {
            agenda.setSalesRepId(new DanaEntityBase((int) getIdUsuario(), getUsuarioNombre()));
        }
        // Includes the recurrence rule, so recurrent items are always sent as read-only.
        agenda.setReadOnly(isReadOnly());

        if (getAsunto() != null && !getAsunto().isEmpty()) {
            agenda.setSubject(getAsunto());
        }

        // Dates are only sent when their HH:mm part differs from the current time
        if (getHini() != null && !getHini().isEmpty()) {
            String finiDateUtc = this.getFiniNoUtc();
            String nowDateUtc = FMExtensionsKt.toStringFormat(System.currentTimeMillis(), UtilsFunctions.yyyy_MM_ddTHH_mm_ss, false);
            int fini_tPosition_utc = finiDateUtc.indexOf('T');
            int now_tPosition_utc = nowDateUtc.indexOf('T');
            if (fini_tPosition_utc != -1 && now_tPosition_utc != -1) {
                String finiDay_utc = finiDateUtc.substring(fini_tPosition_utc + 1, fini_tPosition_utc + 6);
                String nowDay_utc = nowDateUtc.substring(now_tPosition_utc + 1, now_tPosition_utc + 6);
                if (!finiDay_utc.equals(nowDay_utc)) {
                    agenda.setStartDate(finiDateUtc);
                }
            } else {
                agenda.setStartDate("");
            }
        }
        // Same comparison for the end. When no 'T' is found, the raw end string is still sent
        // rather than "".
        if (getHfin() != null && !getHfin().isEmpty()) {
            String ffinDateUtc = this.getFfinNoUtc();
            String nowDateUtc = FMExtensionsKt.toStringFormat(System.currentTimeMillis(), UtilsFunctions.yyyy_MM_ddTHH_mm_ss, false);
            int ffin_tPosition_utc = ffinDateUtc.indexOf('T');
            int now_tPosition_utc = nowDateUtc.indexOf('T');
            if (ffin_tPosition_utc != -1 && now_tPosition_utc != -1) {
                String ffinDay_utc = ffinDateUtc.substring(ffin_tPosition_utc + 1, ffin_tPosition_utc + 6);
                String nowDay_utc = nowDateUtc.substring(now_tPosition_utc + 1, now_tPosition_utc + 6);
                if (!ffinDay_utc.equals(nowDay_utc)) {
                    agenda.setEndDate(ffinDateUtc);
                }
            } else {
                agenda.setEndDate(ffinDateUtc);
            }
        }
        agenda.setCompleted(isCompletado());
        // The provider is sent only when it is set to a value other than -1, and with an empty
        // description.
        if (getMeetingProviderId() != null && getMeetingProviderId() != -1) {
            agenda.setVideoCallProviderId(new DanaEntityBase(getMeetingProviderId(), ""));
        }
        return agenda;
    }

    @Override
    public boolean hasMapCrudPermission(Context context) {
        // Map CRUD is always denied for this model.
        return false;
    }
}
