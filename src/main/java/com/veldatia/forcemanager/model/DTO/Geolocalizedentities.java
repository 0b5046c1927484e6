/*
 * Map entry for one account, opportunity or user, holding identity, display text, coordinates and
 * company classification as strings. It is filled either from an IModel through setModel or from a
 * JSON string. convertJson writes back the same twelve keys the JSON constructor reads, so the two
 * round-trip; image, show, color and lastactivitydate_timestamp are not part of that JSON. equals
 * and hashCode depend only on entitytype and id.
 */
package com.veldatia.forcemanager.model.DTO;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.Expediente;
import com.veldatia.forcemanager.model.Usuario;
import com.veldatia.forcemanager.model.interfaces.ILocalizable;
import com.veldatia.forcemanager.model.interfaces.IModel;

import org.json.JSONException;
import org.json.JSONObject;

public class Geolocalizedentities {

    public Bitmap image;
    public String id;
    public String entitytype;
    public String description;
    public String geocodelat;
    public String geocodelon;
    public String idcalification;
    public String calification;
    /**
     * Neither read from nor written to JSON; it stays 0 unless set through its setter.
     */
    public long lastactivitydate_timestamp;
    public String estadoempresa;
    public String idEstadoEmpresa;
    public String idtipoempresa;
    public String tipoempresa;
    public String lastactivitydate;
    public boolean show = true;
    /**
     * Holds a color resource id, not an ARGB value.
     */
    public int color = R.color.grey_100;

    public Geolocalizedentities() {
    }

    public Geolocalizedentities(IModel model) {
        setModel(model);
    }

    /**
     * Missing keys become empty strings through optString. When those are the id, type or
     * coordinates, isValid rejects the entry. Malformed text throws JSONException.
     */
    public Geolocalizedentities(final String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        id = jsonObject.optString("id");
        entitytype = jsonObject.optString("entitytype");
        description = jsonObject.optString("description");
        geocodelat = jsonObject.optString("geocodelat");
        geocodelon = jsonObject.optString("geocodelon");
        idcalification = jsonObject.optString("idcalification");
        calification = jsonObject.optString("calification");
        estadoempresa = jsonObject.optString("estadoempresa");
        idEstadoEmpresa = jsonObject.optString("idEstadoEmpresa");
        idtipoempresa = jsonObject.optString("idtipoempresa");
        tipoempresa = jsonObject.optString("tipoempresa");
        lastactivitydate = jsonObject.optString("lastactivitydate");
    }

    /**
     * Sets entitytype only for Company, Expediente and Usuario; any other model keeps the previous
     * type, which is null on a fresh instance. Coordinates are filled only for ILocalizable
     * models, separately from the type branch.
     */
    public void setModel(IModel model) {
        id = String.valueOf(model.getId());

        if (model instanceof Company) {
            entitytype = "ACCOUNT";
            Company company = ((Company) model);
            description = String.valueOf(company.getNombre());
            // Each classification id is copied only when its text is non-empty. Otherwise both id
            // and text are cleared to "", so no stale pair remains from an earlier model.
            if (!TextUtils.isEmpty(company.getCalificacion())) {
                idcalification = String.valueOf(company.getIdCalificacion());
                calification = String.valueOf(company.getCalificacion());
            } else {
                idcalification = "";
                calification = "";
            }
            if (!TextUtils.isEmpty(company.getTipoEmpresa())) {
                idtipoempresa = String.valueOf(company.getIdTipoEmpresa());
                // Decodes the HTML entity "&amp;" back to "&".
                tipoempresa = String.valueOf(company.getTipoEmpresa()).replace("&amp;", "&");
            } else{
                idtipoempresa = "";
                tipoempresa = "";
            }
            if (!TextUtils.isEmpty(company.getEstadoEmpresa())) {
                idEstadoEmpresa = String.valueOf(company.getIdEstadoEmpresa());
                estadoempresa = String.valueOf(company.getEstadoEmpresa());
            } else {
                idEstadoEmpresa = "";
                estadoempresa = "";
            }
        } else if (model instanceof Expediente) {
            entitytype = "OPPORTUNITY";
            description = String.valueOf(((Expediente) model).getReferencia());
        } else if (model instanceof Usuario) {
            entitytype = "USER";
            description = String.valueOf(((Usuario) model).getNombre());
        }
        if (model instanceof ILocalizable) {
            ILocalizable localizable = (ILocalizable) model;
            geocodelat = String.valueOf(localizable.getLat());
            geocodelon = String.valueOf(localizable.getLon());
        }

    }

    /**
     * Valid only with a non-empty id, type, latitude and longitude; description and classification
     * may be empty.
     */
    public boolean isValid() {
        boolean noId = TextUtils.isEmpty(id);
        boolean noEntityType = TextUtils.isEmpty(entitytype);
        boolean noLatitude = TextUtils.isEmpty(geocodelat);
        boolean noLongitude = TextUtils.isEmpty(geocodelon);
        return !(noId || noEntityType || noLatitude || noLongitude);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Maps "ACCOUNT" to 1, "OPPORTUNITY" to 3, "USER" to 12 and anything else to -1. entitytype
     * must be non-null, because equals is called on it.
     */
    public int getEntitytype() {
        if (entitytype.equals("ACCOUNT"))
            return 1;
        else if (entitytype.equals("USER"))
            return 12;
        else if (entitytype.equals("OPPORTUNITY"))
            return 3;
        else return -1;
    }

    public void setEntitytype(String entitytype) {
        this.entitytype = entitytype;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGeocodelat() {
        return geocodelat;
    }

    public void setGeocodelat(String geocodelat) {
        this.geocodelat = geocodelat;
    }

    public String getGeocodelon() {
        return geocodelon;
    }

    public void setGeocodelon(String geocodelon) {
        this.geocodelon = geocodelon;
    }

    public String getCalification() {
        return calification;
    }

    public String getIdcalification() {
        return idcalification;
    }

    /**
     * Equal when entitytype and id both match, with null matching null. An ACCOUNT and a USER with
     * id "5" differ, while two ACCOUNT "5" entries with different coordinates are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Geolocalizedentities)) {
            return false;
        }
        Geolocalizedentities that = (Geolocalizedentities) o;
        return ((entitytype != null ? !entitytype.equals(that.entitytype) : that.entitytype != null) ? false : (id != null ? id.equals(that.id) : that.id == null));
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals, as 31 * hash(id) + hash(entitytype), so equal
        // entries hash alike. Those fields should stay unchanged while the entry sits in a hash
        // set.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (entitytype != null ? entitytype.hashCode() : 0);
        return result;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setShow(boolean show) {
        this.show = show;
    }


    public void setIdcalification(String idcalification) {
        this.idcalification = idcalification;
    }

    public void setCalification(String calification) {
        this.calification = calification;
    }

    public String getEstadoempresa() {
        return estadoempresa;
    }

    public void setEstadoempresa(String estadoempresa) {
        this.estadoempresa = estadoempresa;
    }

    public String getIdEstadoEmpresa() {
        return idEstadoEmpresa;
    }

    public void setIdEstadoEmpresa(String idEstadoEmpresa) {
        this.idEstadoEmpresa = idEstadoEmpresa;
    }

    public String getIdtipoempresa() {
        return idtipoempresa;
    }

    public void setIdtipoempresa(String idtipoempresa) {
        this.idtipoempresa = idtipoempresa;
    }

    public String getTipoempresa() {
        return tipoempresa;
    }

    public void setTipoempresa(String tipoempresa) {
        this.tipoempresa = tipoempresa;
    }

    public String getLastactivitydate() {
        return lastactivitydate;
    }

    public void setLastactivitydate(String lastactivitydate) {
        this.lastactivitydate = lastactivitydate;
    }

    public long getLastactivitydate_timestamp() {
        return lastactivitydate_timestamp;
    }

    public void setLastactivitydate_timestamp(long lastactivitydate_timestamp) {
        this.lastactivitydate_timestamp = lastactivitydate_timestamp;
    }

    public boolean isShow() {
        return this.show;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * In org.json, put with a null value removes the key, so null fields are left out and come
     * back as empty strings through the JSON constructor.
     */
    public String convertJson() throws JSONException {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", this.id);
        jsonObject.put("entitytype", this.entitytype);
        jsonObject.put("description", this.description);
        jsonObject.put("geocodelat", this.geocodelat);
        jsonObject.put("geocodelon", this.geocodelon);
        jsonObject.put("idcalification", this.idcalification);
        jsonObject.put("calification", this.calification);
        jsonObject.put("estadoempresa", this.estadoempresa);
        jsonObject.put("idEstadoEmpresa", this.idEstadoEmpresa);
        jsonObject.put("idtipoempresa", this.idtipoempresa);
        jsonObject.put("tipoempresa", this.tipoempresa);
        jsonObject.put("lastactivitydate", this.lastactivitydate);

        return jsonObject.toString();
    }

    /**
     * Same test as isValid, so a missing id or type also reports false here, not only missing
     * coordinates.
     */
    public boolean isGeolocalized() {
        return this.isValid();
    }
}
