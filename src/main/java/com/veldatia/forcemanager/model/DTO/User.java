/*
 * Converts one user JSON object into a Usuario model. Every key is copied through opt getters, so
 * absent values fall back to defaults rather than throwing. A few fields get explicit fallbacks:
 * -1 for the location age, "0.0" for missing coordinates, and a 0/1 flag derived from a
 * boolean-like string. The visibility settings are copied as ints, and one of them comes from a
 * key whose name differs from the setter it feeds.
 */
package com.veldatia.forcemanager.model.DTO;

import android.text.TextUtils;

import com.veldatia.forcemanager.model.Usuario;

import org.json.JSONException;
import org.json.JSONObject;

public class User extends Entity {

    public String strNic;
    public String strNombre;
    public String strApellidos;
    public String strEntorno;
    public String idEntorno;
    public String strUserType;
    public String strEmail;
    public String stremail2;
    public String stremail3;
    public String tel1;
    public String strCellPhone;
    public String strCellPhone2;
    public String idUsuarioResponsable;
    public String dblLastPositionElapsedMinutes;
    public String dblLastPositionLon;
    public String dblLastPositionLat;
    public String view_in_companies;
    public String view_in_opportunities;
    public String view_in_agenda;
    public String view_in_activities;
    public String view_in_sfm;
    public String blnsfmcomputeinsalesstats;

    /**
     * A null argument returns a fresh Usuario with only its constructor defaults. idEntorno,
     * idPrefix, idUsuarioResponsable and idTarifa are read as ints, so a missing or non-numeric
     * value becomes 0.
     */
    public static Usuario getUsuario(JSONObject _json) throws JSONException {

        Usuario user = new Usuario();
        JSONObject pUser = _json;
        if (pUser != null) {
            user.setId(pUser.optLong("id"));
            user.setExtId(pUser.optString("extId"));
            user.setFcreado(pUser.optString("fcreado"));
            user.setFmodificado(pUser.optString("fmodificado"));
            user.setNIC(pUser.optString("strNic"));
            user.setNombre(pUser.optString("strNombre"));
            user.setApellidos(pUser.optString("strApellidos"));
            user.setIdEntorno(pUser.optInt("idEntorno"));
            user.setEnvironment(pUser.optString("strEntorno"));
            user.setUserType(pUser.optString("strUserType"));
            user.setEmail(pUser.optString("strEmail"));
            user.setEmail2(pUser.optString("stremail2"));
            user.setEmail3(pUser.optString("stremail3"));
            user.setTelefono(pUser.optString("tel1"));
            user.setMovil(pUser.optString("strCellPhone"));
            user.setMovil2(pUser.optString("strCellPhone2"));
            user.setIdPrefix(pUser.optInt("idPrefix"));
            user.setIdResponsable(pUser.optInt("idUsuarioResponsable"));

            user.setActivityScore(pUser.optString("activityScore"));
            user.setIdTarifa(pUser.optInt("idTarifa"));

            // -1 marks a user with no known last position, keeping that case apart from a real
            // 0-minute age. optInt can still coerce a numeric string or truncate a decimal, so
            // "12.7" gives 12.
            user.setElapsed_location( pUser.optInt("dblLastPositionElapsedMinutes", -1));
            // Empty or absent coordinates are stored as the text "0.0". Consumers therefore always
            // get a string that parses as a number, never "".
            user.setLongitude(!TextUtils.isEmpty(pUser.optString("dblLastPositionLon")) ? pUser.optString("dblLastPositionLon") :"0.0");
            user.setLatitude(!TextUtils.isEmpty(pUser.optString("dblLastPositionLat")) ? pUser.optString("dblLastPositionLat") :"0.0");

            user.setView_in_companies(pUser.optInt("view_in_companies"));
            // The attendees visibility flag comes from the view_in_agendafullusuarios key, not
            // from a key named after attendees.
            user.setView_in_attendes(pUser.optInt("view_in_agendafullusuarios"));
            user.setView_in_opportunities(pUser.optInt("view_in_opportunities"));
            user.setView_in_agenda(pUser.optInt("view_in_agenda"));
            user.setView_in_activities(pUser.optInt("view_in_activities"));
            user.setView_in_salesOrders(pUser.optInt("view_in_salesorders"));
            user.setView_in_sfm(pUser.optInt("view_in_sfm"));
            // Converts the flag to 1 or 0 through getBooleanJson. "" gives 0, "False" gives 0, and
            // any other text, including "0", gives 1.
            user.setViewInComputeSales(getBooleanJson(pUser.optString("blnsfmcomputeinsalesstats")) ? 1 : 0);
            user.setStats(getStats(pUser));
        }
        return user;
    }

    /**
     * Treats everything except an empty string and "false" (in any letter case) as true. For
     * example, "no" returns true.
     */
    private static boolean getBooleanJson(String s) {
        if (TextUtils.isEmpty(s))
            return false;
        return !"false".equals(s.toLowerCase());
    }
}
