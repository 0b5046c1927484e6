/*
 * Converts one calendar entry in JSON into an Agenda, reading two key layouts chosen by the
 * insightsJson flag. The regular layout holds flat values, while the insights layout nests some of
 * them, such as typeId and videoCallProviderId, as objects with an id. getAgenda copies one field
 * after another, often handing several alternative key spellings to the UtilsFunctions helpers,
 * and multiplies second-based timestamps into milliseconds. Attendees come from a JSON string
 * through getAttendees, and stats come from getStats or Entity.parseExtraFieldsCopilot, depending
 * on the same flag.
 */
package com.veldatia.forcemanager.model.DTO;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.features.calendar_rsvp.model.Attendee;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.utils.DateUtils;
import com.veldatia.forcemanager.utils.Pair;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarItem extends Entity2 {
    /**
     * Returns a new Agenda even when jsonItem is null, and in that case sets nothing on it. Later
     * setter calls replace earlier ones, so the order of the steps below decides which key wins
     * when the JSON carries several.
     */
    public static Agenda getAgenda(JSONObject jsonItem, boolean insightsJson) throws JSONException {

        Agenda calendarItem = new Agenda();
        if (jsonItem != null) {

            calendarItem.setUseUtcDates(false);
            calendarItem.setId(jsonItem.optLong("id"));
            calendarItem.setFcreado(UtilsFunctions.getFieldStr(jsonItem, "fcreado", "fCreado"));
            // The value is read as seconds and multiplied into milliseconds, e.g. 1500000000
            // becomes 1500000000000; a missing key gives optLong's 0, which stays 0.
            calendarItem.setfCreadoTimestamp(jsonItem.optLong("fCreadoTimestamp") * 1000);
            calendarItem.setFmodificado((UtilsFunctions.getFieldStr(jsonItem, "fmodificado", "fModificado")));
            calendarItem.setfModificadoTimestamp(jsonItem.optLong("fModificadoTimestamp") * 1000);

            // Each parseIdDescription call yields an id and a name from the three listed keys; the
            // id goes to the idX setter and the name to the matching text setter.
            Pair<Integer, String> usuario = Entity.parseIdDescription(jsonItem, "salesRepId", "idUsuario", "usuarioNombre");
            calendarItem.setIdUsuario(usuario.getFirst());
            calendarItem.setUsuarioNombre(usuario.getSecond());

            Pair<Integer, String> empresa = Entity.parseIdDescription(jsonItem, "accountId", "idEmpresa", "empresa");
            calendarItem.setIdEmpresa(empresa.getFirst());
            calendarItem.setEmpresa(empresa.getSecond());

            Pair<Integer, String> expediente = Entity.parseIdDescription(jsonItem, "opportunityId", "idExpediente", "expediente");
            calendarItem.setIdExpediente(expediente.getFirst());
            calendarItem.setExpediente(expediente.getSecond());

            calendarItem.setIdTipoGestion(UtilsFunctions.getFieldInt(jsonItem, "idTipoGestion"));
            calendarItem.setIdGestion(UtilsFunctions.getFieldInt(jsonItem, "idGestion"));

            // A startDate string takes priority over the UTC timestamp key. dateStringToMillis is
            // given three patterns, and a null or -1 result counts as a failed parse, so no start
            // is set.
            if (jsonItem.has("startDate")) {
                Long startDate = DateUtils.dateStringToMillis(jsonItem.getString("startDate"), false, UtilsFunctions.dd_MM_yy_HH_mm_ss, UtilsFunctions.dd_MM_yyyy_HH_mm_ss, UtilsFunctions.yyyy_MM_ddTHH_mm_ss);
                if (startDate != null && startDate != -1) {
                    calendarItem.setStartDateTimestamp(startDate);
                }

                // Only tasks copy the start into the end; a parseable endDate string below still
                // overwrites it.
                if (jsonItem.optBoolean("task") && startDate != null && startDate != -1) {
                    // a task ends at its start date
                    calendarItem.setEndDateTimestamp(startDate);
                }
            } else {
                // Without a startDate string, the regular layout falls back to
                // StartDateUTC_timestamp in seconds, and skips it when it is 0 or missing;
                // insights JSON never reads this key.
                if (!insightsJson && jsonItem.optLong("StartDateUTC_timestamp") != 0) {
                    calendarItem.setStartDateTimestamp(jsonItem.optLong("StartDateUTC_timestamp") * 1000);
                } 
            }

            // The end follows the same rule: a parseable endDate string wins, and otherwise
            // EndDateUTC_timestamp in seconds is used, for the regular layout only.
            if (jsonItem.has("endDate")) {
                Long endDate = DateUtils.dateStringToMillis(jsonItem.getString("endDate"), false, UtilsFunctions.dd_MM_yy_HH_mm_ss, UtilsFunctions.dd_MM_yyyy_HH_mm_ss, UtilsFunctions.yyyy_MM_ddTHH_mm_ss);
                if (endDate != null && endDate != -1) {
                    calendarItem.setEndDateTimestamp(endDate);
                }
            } else {
                if (!insightsJson && jsonItem.optLong("EndDateUTC_timestamp") != 0)
                    calendarItem.setEndDateTimestamp(jsonItem.optLong("EndDateUTC_timestamp") * 1000);
            }

            calendarItem.setAsunto(UtilsFunctions.getFieldStr(jsonItem, "Asunto", "asunto", "subject"));
            calendarItem.setObservaciones(UtilsFunctions.getFieldStr(jsonItem, "Observaciones", "observaciones", "comment"));
            // Insights JSON with a task key reads it as a boolean. Otherwise isTarea is text in
            // which only 1 or true, in any case, counts, so a missing key gives false.
            if (insightsJson && jsonItem.has("task"))
                calendarItem.setTarea(jsonItem.optBoolean("task"));
            else {
                String isTarea = jsonItem.optString("isTarea");
                calendarItem.setTarea("1".equalsIgnoreCase(isTarea) || "True".equalsIgnoreCase(isTarea));
            }

            calendarItem.setIdEstadoCita(UtilsFunctions.getFieldInt(jsonItem, "idEstadoCita"));
            calendarItem.setTodoDia(FMExtensionsKt.optBoolean(jsonItem, "isTodoDia", "allDay"));
            calendarItem.setIsAviso(jsonItem.optBoolean("blnAvisar"));
            calendarItem.setMinutosAviso(UtilsFunctions.getFieldInt(jsonItem, "MinutosAviso", "minutosAviso"));

            // The key must exist and be non-empty, because empty text would make optLong return 0.
            if (jsonItem.has("last_company_checkin") && !TextUtils.isEmpty(jsonItem.optString("last_company_checkin"))) {
                calendarItem.setIdGestionCheckinCompany(jsonItem.optLong("last_company_checkin"));
            }

            if (jsonItem.has("last_opportunity_checkin") && !TextUtils.isEmpty(jsonItem.optString("last_opportunity_checkin"))) {
                calendarItem.setIdGestionCheckinExpediente(jsonItem.optLong("last_opportunity_checkin"));
            }

            // In insights JSON typeId is an object: its id fills both idGestion and idTipoGestion,
            // replacing the values read above, and its description becomes the gestion text.
            if (insightsJson && jsonItem.has("typeId")) {
                JSONObject gestion = jsonItem.optJSONObject("typeId");
                calendarItem.setGestion(gestion.optString("description"));
                calendarItem.setTipoGestion(gestion.optString("id"));
                calendarItem.setIdGestion(gestion.optInt("id"));
                calendarItem.setIdTipoGestion(gestion.optInt("id"));
            } else {
                calendarItem.setGestion(UtilsFunctions.getFieldStr(jsonItem, "Gestion", "gestion"));
                calendarItem.setTipoGestion(UtilsFunctions.getFieldStr(jsonItem, "TipoGestion", "tipoGestion"));
            }

            calendarItem.setCompletado(jsonItem.optBoolean("finalizada"));
            calendarItem.setLat(jsonItem.optDouble("Lat", 0));
            calendarItem.setLon(jsonItem.optDouble("Lon", 0));
            // These three address setters are called again below with the EmpresaDireccion family
            // of keys, and the Agenda keeps the value from that later call.
            calendarItem.setEmpresaDireccion(UtilsFunctions.getFieldStr(jsonItem, "Direccion"));
            calendarItem.setEmpresaPoblacion(UtilsFunctions.getFieldStr(jsonItem, "Poblacion"));
            calendarItem.setEmpresaProvincia(UtilsFunctions.getFieldStr(jsonItem, "Provincia"));

            calendarItem.setExpedienteGeoCoded(UtilsFunctions.getFieldInt(jsonItem, "expGeoCoded", "ExpGeocoded") == 1);
            calendarItem.setEmpresaGeoCoded(UtilsFunctions.getFieldInt(jsonItem, "EmpGeocoded", "empGeoCoded") == 1);
            calendarItem.setEmpresaLat((UtilsFunctions.getFieldStr(jsonItem, "EmpresaLat", "empresaLat")));
            calendarItem.setEmpresaLon((UtilsFunctions.getFieldStr(jsonItem, "EmpresaLon", "empresaLon")));
            calendarItem.setEmpresaDireccion((UtilsFunctions.getFieldStr(jsonItem, "EmpresaDireccion", "empresaDireccion")));
            calendarItem.setEmpresaPoblacion((UtilsFunctions.getFieldStr(jsonItem, "EmpresaPoblacion", "empresaPoblacion")));
            calendarItem.setEmpresaProvincia((UtilsFunctions.getFieldStr(jsonItem, "EmpresaProvincia", "empresaProvincia")));
            calendarItem.setEmpresaCP((UtilsFunctions.getFieldStr(jsonItem, "EmpresaCP", "empresaCp")));

            calendarItem.setOppLat((UtilsFunctions.getFieldStr(jsonItem, "OppLat", "oppLat")));
            calendarItem.setOppLon((UtilsFunctions.getFieldStr(jsonItem, "OppLon", "oppLon")));
            calendarItem.setOppDireccion((UtilsFunctions.getFieldStr(jsonItem, "OppDireccion", "oppDireccion")));
            calendarItem.setOppPoblacion((UtilsFunctions.getFieldStr(jsonItem, "OppPoblacion", "oppPoblacion")));
            calendarItem.setOppProvincia((UtilsFunctions.getFieldStr(jsonItem, "OppProvincia", "oppProvincia")));
            calendarItem.setOppCP((UtilsFunctions.getFieldStr(jsonItem, "OppCP", "oppCP")));

            calendarItem.setCanUpdate(UtilsFunctions.getFieldInt(jsonItem, "canEdit") == 1);
            calendarItem.setCanDelete(UtilsFunctions.getFieldInt(jsonItem, "canDelete") == 1);
            // Boolean.parseBoolean is true only for the text true in any case, so 1 reads as false
            // here, unlike canEdit and canDelete.
            calendarItem.setReadOnly(java.lang.Boolean.parseBoolean(UtilsFunctions.getFieldStr(jsonItem, "blnReadOnly", "readOnly", "readonly")));

            // The UUID is set only when one of the two keys exists, so an item without them keeps
            // whatever UUID the new Agenda had.
            if (jsonItem.has("device_guid") || jsonItem.has("deviceGuid")) {
                calendarItem.setUUID(UtilsFunctions.getFieldStr(null, jsonItem, "device_guid", "deviceGuid"));
            }

            calendarItem.setAgendaGeocoded(UtilsFunctions.getFieldInt(jsonItem, "agendaGeoCoded") == 1);
            calendarItem.setAgendaLat(UtilsFunctions.getFieldStr(jsonItem, "agendaLat"));
            calendarItem.setAgendaLon(UtilsFunctions.getFieldStr(jsonItem, "agendaLon"));
            calendarItem.setAgendaAddress(UtilsFunctions.getFieldStr(jsonItem, "agendaAddress"));
            calendarItem.setExternalOwner(UtilsFunctions.getFieldStr(jsonItem, "externalOwner"));
            calendarItem.setOrderDateColumnTimestamp(jsonItem.optLong("orderDateColumnTimestamp") * 1000);

            // Insights JSON nests the provider as an object and uses its id, while the regular
            // layout holds a plain int, with -1 when the key is absent.
            if(insightsJson && jsonItem.has("videoCallProviderId")){
                JSONObject providerObject = jsonItem.optJSONObject("videoCallProviderId");
                calendarItem.setMeetingProviderId(providerObject.optInt("id"));
            } else {
                calendarItem.setMeetingProviderId(jsonItem.optInt("videoCallProviderId", -1));
            }

            calendarItem.setMeetingRoom(jsonItem.optString("videoCallMeetingDetails"));
            calendarItem.setRecurrenceRule(jsonItem.optString("g_recurrence"));
            calendarItem.setRecurrenceException(jsonItem.optString("g_recurrence_exception"));
            // attendees arrives as a JSON string rather than an array, so it is parsed separately.
            calendarItem.setAttendees(getAttendees(jsonItem.optString("attendees")));
            calendarItem.setNotifyAllParticipants(UtilsFunctions.getBooleanFromString(jsonItem.optString("notifyAllParticipants")));
            calendarItem.setAudit(Entity.parseAudit(jsonItem));
            calendarItem.setExtId(jsonItem.optString("extId"));
            calendarItem.setIntSecurityLevel(jsonItem.optInt("intSecurityLevel"));
            calendarItem.setEnvironment(jsonItem.optString("sucursal"));
            calendarItem.setIdEnvironment(jsonItem.optInt("idSucursal"));

            // The stats source follows the layout flag: insights JSON goes through
            // parseExtraFieldsCopilot, and the regular layout goes through getStats with the CRUD
            // string fetched for 16.
            calendarItem.setStats(insightsJson ? Entity.parseExtraFieldsCopilot(jsonItem) : getStats(jsonItem, ForceManagerEntityManager.getCrudString(16)));
        }
        return calendarItem;
    }

    /**
     * Turns a JSON array string into an attendee list; null or empty input returns a fresh empty
     * list instead of being parsed.
     */
    public static ArrayList<Attendee> getAttendees(String jsonAttendees) {
        if (TextUtils.isEmpty(jsonAttendees)) return new ArrayList<>();
        // The anonymous TypeToken subclass keeps the generic element type that Java erases from
        // ArrayList, so Gson builds Attendee objects rather than generic maps.
        Type listType = new TypeToken<ArrayList<Attendee>>() {
        }.getType();
        return App.getFilterModelGson().fromJson(jsonAttendees, listType);
    }
}
