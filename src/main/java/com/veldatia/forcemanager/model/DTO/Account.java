/*
 * Builds a Company model from one account JSON object sent by the server. getCompany copies plain
 * keys with the org.json opt* getters, so a missing key leaves that field at "", 0 or false.
 * Paired id/description fields and the audit and stats blocks go through helpers inherited from
 * Entity. The five sales representatives are filled by parseSalesRep, which reads either a nested
 * object or flat keys for each slot.
 */
package com.veldatia.forcemanager.model.DTO;

import android.text.TextUtils;

import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.utils.Pair;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import org.json.JSONException;
import org.json.JSONObject;

public class Account extends Entity {

    public String nombre;
    public String direccion;
    public String direccion1;
    public String direccion2;
    public String poblacion;
    public String strPoblacion;
    public String idPoblacion;
    public String provincia;
    public String strProvincia;
    public String idProvincia;
    public String cp;
    public String web;
    public String email;
    public String email2;
    public String email3;
    public String tel;
    public String tel2;
    public String country;
    public String countryId;
    public String movil;
    public String fax;
    public String identorno;
    public String entorno;
    public String idTipoEmpresa;
    public String tipoEmpresa;
    public String idresponsable;
    public String responsable;
    public String observaciones;
    public String geocodelat;
    public String geocodelon;
    public String intgeoaccuracy;
    public String idAgenda;
    public String numAgenda;
    public String agendaMetadata;
    public String calificacion;
    public String idCalificacion;
    public String distancia;
    public String followingItem;
    public String ORDENUser;
    public String ORDENUserModificado;
    public String ORDENEntorno;
    public String nif;
    public String lastUserCheckinDate;
    public String lastCheckinDate;
    public String strSearchField;
    public String intSecurityLevel;
    public String isPublicCompany;
    public String blnReadOnly;

    /**
     * A null jsonObject yields an empty Company rather than null, so callers always get an object
     * back. Missing keys fall back to the opt* defaults: "" for strings, 0 for numbers and false
     * for booleans. isCopilot only decides which stats parser runs at the end.
     */
    public static Company getCompany(JSONObject jsonObject, boolean isCopilot) throws JSONException {
        Company company = new Company();
        if (jsonObject != null) {
            company.setId(jsonObject.optLong("id"));
            company.setFcreado(jsonObject.optString("fcreado"));
            company.setFmodificado(jsonObject.optString("fmodificado"));
            // getFieldStr gets "" and two key names, so either naming of the field in the payload
            // can fill it; which key wins is decided inside getFieldStr.
            company.setNombre(UtilsFunctions.getFieldStr("", jsonObject, "nombre", "name"));
            // Fills all five representative slots before the address fields. It writes only the
            // responsable fields, so its place in this sequence does not affect the other setters.
            parseSalesRep(jsonObject, company);
            company.setDireccion(UtilsFunctions.getFieldStr("", jsonObject, "direccion1", "address1"));
            company.setDireccion2(UtilsFunctions.getFieldStr("", jsonObject, "direccion2", "address2"));
            company.setCp(jsonObject.optString("cp"));
            company.setPoblacion(jsonObject.optString("poblacion"));
            company.setProvincia(jsonObject.optString("provincia"));
            company.setEmail(jsonObject.optString("email"));
            company.setEmail2(jsonObject.optString("email2"));
            company.setEmail3(jsonObject.optString("email3"));
            company.setFax(jsonObject.optString("fax"));
            company.setWebpage(UtilsFunctions.getFieldStr("", jsonObject, "web", "website"));
            company.setTel(UtilsFunctions.getFieldStr("", jsonObject, "tel", "phone"));
            company.setTel2(UtilsFunctions.getFieldStr("", jsonObject, "tel2", "phone2"));
            company.setMovil(UtilsFunctions.getFieldStr("", jsonObject, "movil", "phone3"));
            company.setCif(UtilsFunctions.getFieldStr("", jsonObject, "nif", "vatNumber"));
            company.setSearchString(jsonObject.optString("strSearchField"));

            // parseIdDescription takes a nested key ("branchId") and the flat id and description
            // keys and returns both as a Pair. The same pattern is used for type, status and
            // segment below.
            Pair<Integer, String> dataEnvironment = parseIdDescription(jsonObject, "branchId", "identorno", "entorno");
            company.setIdEnvironment(dataEnvironment.getFirst());
            company.setEnvironment(dataEnvironment.getSecond());

            Pair<Integer, String> dataIdTipoEmpresa = parseIdDescription(jsonObject, "typeId", "idTipoEmpresa", "tipoEmpresa");
            company.setIdTipoEmpresa(dataIdTipoEmpresa.getFirst());
            company.setTipoEmpresa(dataIdTipoEmpresa.getSecond());

            Pair<Integer, String> dataIdEstadoEmpresa = parseIdDescription(jsonObject, "statusId", "idEstadoEmpresa", "EstadoEmpresa");
            company.setIdEstadoEmpresa(dataIdEstadoEmpresa.getFirst());
            company.setEstadoEmpresa(dataIdEstadoEmpresa.getSecond());

            company.setObservaciones(UtilsFunctions.getFieldStr("", jsonObject, "observaciones", "comment"));
            company.setLatitude(jsonObject.optString("geocodelat"));
            company.setLongitude(jsonObject.optString("geocodelon"));
            // optInt gives 0 when intgeoaccuracy is absent or not numeric, and the same holds for
            // countryId and idTarifa.
            company.setAccuracy(jsonObject.optInt("intgeoaccuracy"));

            Pair<Integer, String> idCalificacionData = parseIdDescription(jsonObject, "segmentId", "idCalificacion", "calificacion");
            company.setIdCalificacion(idCalificacionData.getFirst());
            company.setCalificacion(idCalificacionData.getSecond());
            company.setCountry(jsonObject.optString("country"));
            company.setIdCountry(jsonObject.optInt("countryId"));
            company.setLastCheckinUserDate(jsonObject.optString("lastUserCheckinDate"));
            company.setLastCheckinDate(jsonObject.optString("lastCheckinDate"));
            company.setDistancia(jsonObject.optString("distancia"));
            company.setNumAgenda(jsonObject.optString("numAgenda"));
            company.setAgendaInfoEvent(jsonObject.optString("agendaMetadata"));
            // org.json's optBoolean also accepts the strings "true" and "false",
            // case-insensitively. Anything else, or a missing key, gives false.
            company.setFollowed(jsonObject.optBoolean("followingItem"));
            company.setLogo(jsonObject.optString("idLogo"));
            company.setIdTarifa(jsonObject.optInt("idTarifa"));
            company.setReadOnly(jsonObject.optBoolean("blnReadOnly"));
            company.setWin(jsonObject.optBoolean("win"));
            company.setLost(jsonObject.optBoolean("lost"));
            company.setGoldenMinuteSummary(jsonObject.optString("GoldenMinuteSummary"));
            company.setGoldenMinuteDate(jsonObject.optString("GoldenMinuteDate"));
            company.setGoldenMinuteTimestamp(jsonObject.optLong("GoldenMinuteDate_timestamp"));
            company.setIntSecurityLevel(jsonObject.optInt("intSecurityLevel"));
            company.setPublicCompany(jsonObject.optBoolean("isPublicCompany"));
            company.setImportDate(jsonObject.optString("ImportDate"));
            company.setGeoLastUpdated_timestamp(jsonObject.optLong("geoLastUpdated_timestamp"));
            company.setAudit(parseAudit(jsonObject));

            // The has() check leaves the UUID untouched when device_guid is absent, instead of
            // overwriting it with the "" that optString would return.
            if (jsonObject.has("device_guid")) {
                company.setUUID(jsonObject.optString("device_guid"));
            }
            // Stats are always set here. The Copilot variant reads the extra fields through
            // parseExtraFieldsCopilot, and the other path uses getStats.
            company.setStats(isCopilot ? parseExtraFieldsCopilot(jsonObject) : getStats(jsonObject));
        }
        return company;
    }

    /**
     * Handles slots 1 to 5. For each slot, a nested "salesRepIdN" object takes precedence, and its
     * id and description both get set. Otherwise the flat id key is used, and for i = 3 these are
     * "salesRepId3" then "idresponsable3".
     */
    private static void parseSalesRep(JSONObject jsonObject, Company company) {
        for (int i = 1; i <= 5; i++) {
            String salesRepIdKey = "salesRepId" + i;
            // Slot 1 uses the bare key "idresponsable" with no suffix, while slots 2 to 5 append
            // the number, for example "idresponsable2".
            String responsableIdKey = i <= 1 ? "idresponsable" : "idresponsable" + i;

            JSONObject salesRepJson = jsonObject.optJSONObject(salesRepIdKey);
            if (salesRepJson != null) {
                String id = salesRepJson.optString("id");
                String description = salesRepJson.optString("description");
                // An empty id skips the slot entirely, and its description is dropped too. A
                // non-numeric id makes Long.parseLong throw NumberFormatException, which escapes
                // getCompany.
                if (!TextUtils.isEmpty(id)) {
                    switch (i) {
                        case 1:
                            company.setIdResponsable(Long.parseLong(id));
                            company.setResponsable(description);
                            break;
                        case 2:
                            company.setIdresponsable2(Long.parseLong(id));
                            company.setResponsable2(description);
                            break;
                        case 3:
                            company.setIdresponsable3(Long.parseLong(id));
                            company.setResponsable3(description);
                            break;
                        case 4:
                            company.setIdresponsable4(Long.parseLong(id));
                            company.setResponsable4(description);
                            break;
                        case 5:
                            company.setIdresponsable5(Long.parseLong(id));
                            company.setResponsable5(description);
                            break;
                    }
                }
            } else {
                // The slot's id is set only when the key exists and its text is non-empty. optLong
                // then converts it, giving 0 if the text is not a number.
                if (jsonObject.has(responsableIdKey) && !TextUtils.isEmpty(jsonObject.optString(responsableIdKey))) {
                    long responsableIdValue = jsonObject.optLong(responsableIdKey);
                    switch (i) {
                        case 1: company.setIdResponsable(responsableIdValue);break;
                        case 2: company.setIdresponsable2(responsableIdValue);break;
                        case 3: company.setIdresponsable3(responsableIdValue);break;
                        case 4: company.setIdresponsable4(responsableIdValue);break;
                        case 5: company.setIdresponsable5(responsableIdValue);break;
                    }
                }

                // Only slot 1 has a flat name key ("responsable"), so slots 2 to 5 that come from
                // flat keys get an id but no name. The name is set even when the id key was
                // absent.
                if (i == 1) {
                    company.setResponsable(jsonObject.optString("responsable"));
                }
            }
        }
    }
}
