/*
 * Adds geolocation, postal address data and check-in distance rules to a model. Coordinates are
 * stored as strings and read through getLat and getLon. The check-in methods take the device's
 * last known location from LocationManager, measure the distance in metres with
 * Location.distanceBetween and convert it to kilometres. They then compare it against the
 * configured maximum plus the device accuracy and a caller-supplied error. Static helpers fill
 * localized message templates by replacing {0} and {1}.
 */
package com.veldatia.forcemanager.model;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.LocationManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.model.interfaces.ILocalizable;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.fields.ServerFieldId;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.MapUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

public abstract class BaseLocationModel extends BaseModel implements ILocalizable {

    private static final long serialVersionUID = 5855242505738934596L;

    /**
     * Multiplier used by setGeoLastUpdated_timestamp, so a value of 1700 is stored as 1700000.
     */
    public static final long INTERVAL = 1000l;

    @SerializedName("idCountry")
    @ServerFieldId("idcountry")
    public long idCountry = -1;

    protected long geoLastUpdated_timestamp;

    @SerializedName("intgeoaccuracy")
    protected int intAccuracy;

    /**
     * Kept as text; getLat and getLon parse these with 0 as the fallback value passed to
     * FormatsUtils.parseDouble.
     */
    protected String mLatitude = "";
    protected String mLongitude = "";

    @ServerFieldId("direccion")
    public String direccion;

    @ServerFieldId("direccion2")
    public String direccion2;

    @ServerFieldId("cp")
    public String cp;

    @ServerFieldId("strpoblacion")
    public String poblacion;

    @ServerFieldId("strprovincia")
    public String provincia;

    public String country;

    /**
     * Indica si aún no han pasado los minutos mínimos configurados desde el último checkin
     */
    public static boolean isCheckinUnAvailableByTime(Context context) {
        boolean isOutOfTime = false;
        // A maxCheckInMinutes of 0, or a stored last check-in of -1, turns the check off and
        // returns false. Otherwise the result is true while fewer whole minutes have passed than
        // configured: with 30 configured and a check-in 12 minutes ago, 30 > 12 gives true, and at
        // 30 minutes it becomes false.
        long minutes = Settings.getParameterLong(context, "maxCheckInMinutes", 0L);
        if (minutes != 0 && Settings.getLastUserCheckinInMillis(context) != -1) {
            long checkinTime = Settings.getLastUserCheckinInMillis(context);
            DateTime checkin = new DateTime(checkinTime);
            DateTime now = DateTime.now();

            long minutesBetween = Minutes.minutesBetween(checkin, now).getMinutes();
            isOutOfTime = minutes > minutesBetween;
        }
        return isOutOfTime;
    }

    /**
     * Puts the whole minutes since the stored last check-in in place of {0}; a check-in 12 minutes
     * ago gives "12".
     */
    public static String getCheckinMessageUnAvailableByTime(Context context) {
        Long checkinTime = Settings.getLastUserCheckinInMillis(context);
        DateTime checkin = new DateTime(checkinTime);
        DateTime now = DateTime.now();

        long minutesBetween = Minutes.minutesBetween(checkin, now).getMinutes();
        return StringsManager.getString(context,R.string.key_helptext_unavailable_checkin2)
                .replace("{0}", String.valueOf(minutesBetween));
    }

    /**
     * With no last known location, returns the plain out-of-range dialog text. Otherwise, for a
     * Company or an Expediente, it adds the entity's distance plus both accuracies divided by
     * 1000: a distance of "1.2" with entity accuracy 100 and device accuracy 50 gives 1.35, which
     * fills {1}, while the name or reference fills {0}. Any other entity type keeps an empty name
     * and an empty distance string.
     */
    public static String getCheckinMessgeUnAvailableByDistance(Context context, IModel entity) {
        String mensaje = "";
        Location lastKnownLocation = LocationManager.getLastKnownLocation(context);
        if (lastKnownLocation == null) {
            mensaje = StringsManager.getString(context, R.string.key_dialog_checkin_out);
        } else {
            String distancia = "";
            String nombreEntidad = "";
            int accuracy = 0;
            if (entity instanceof Company) {
                Company empresa = (Company) entity;
                distancia = empresa.getDistancia(context);
                nombreEntidad = empresa.getNombre();
                accuracy = Integer.valueOf(empresa.getAccuracy());
            } else if (entity instanceof Expediente) {
                Expediente expediente = (Expediente) entity;
                distancia = expediente.getDistancia(context);
                nombreEntidad = expediente.getReferencia();
                accuracy = Integer.valueOf(expediente.getAccuracy());
            }

            mensaje = StringsManager.getString(context, R.string.key_label_checkin_out_of_range_alert_desc);
            float distance = FormatsUtils.parseFloat(distancia) + accuracy / 1000f + lastKnownLocation.getAccuracy() / 1000f;
            mensaje = mensaje.replace("{1}", UtilsFunctions.setDistance(context, String.valueOf(distance)));
            mensaje = mensaje.replace("{0}", nombreEntidad);
        }
        return mensaje;
    }

    /**
     * Returns 0 when no location is given; otherwise returns the first element of
     * distanceBetween's result, the distance in metres.
     */
    private static float getDistance(Location entityCoordinates, double lat, double lon) {
        float distance = 0;
        if (entityCoordinates == null) {
            return distance;
        }
        float[] result = new float[3];
        Location.distanceBetween(entityCoordinates.getLatitude(), entityCoordinates.getLongitude(), lat, lon, result);
        distance = result[0];
        return distance;
    }

    /**
     * True only when a last known location exists and the distance in kilometres exceeds the
     * allowed radius, which is the configured maximum plus the device accuracy plus the caller's
     * error, with a negative error counted as 0. For example, 600 m away with a 500 m maximum, 50
     * m accuracy and an error of -10 gives 0.6 > 0.5 + 0.05 + 0, so the result is true.
     */
    public boolean isCheckinOutOfRange(Context context, double lat, double lon, float errrorLocation) {
        boolean isOutOfRange = false;
        Location lastKnownLocation = LocationManager.getLastKnownLocation(context);
        if (lastKnownLocation != null) {
            float distanceDevice = getDistance(lastKnownLocation, lat, lon) / 1000;
            float acuracy = (float) lastKnownLocation.getAccuracy() / 1000;
            float errorApp = errrorLocation / 1000;
            if (errorApp < 0) {
                errorApp = 0;
            }
            isOutOfRange = distanceDevice > getMaxCheckInDistance(context) + acuracy + errorApp;
        }
        return isOutOfRange;
    }

    /**
     * Returns false with no location or when the permission check fails. It returns true at
     * exactly 0,0, within the same radius as isCheckinOutOfRange, or when AllowOutOfRangeCheckin
     * is granted. Any exception is logged and ends in false.
     */
    public boolean checkinAvailable(Context context, double lat, double lon, float errrorLocation) {
        try {
            Location lastKnownLocation = LocationManager.getLastKnownLocation(context);
            if (lastKnownLocation == null) {
                return false;
            }

            if (PermissionsManager.allowedRoot(context, 5)) {
                // A target at exactly 0,0 is accepted without measuring any distance.
                if (lat == 0 && lon == 0) {
                    return true;
                }

                float distanceTarget = getDistance(lastKnownLocation, lat, lon) / 1000; //Distancia al POI

                float acuracy = (float) lastKnownLocation.getAccuracy() / 1000; //Distancia Dada por el provider

                // Stored before the range decision, so the accuracy is recorded even when the
                // check-in is then refused.
                LocationManager.storeLastCheckinButtonClickAccuracy(context, String.valueOf(lastKnownLocation.getAccuracy())); //Ultima precisión usada

                float errorApp = errrorLocation / 1000; //Error aproximado de la App
                if (errorApp < 0) {
                    errorApp = 0;
                }

                // The comparison is strict: a distance exactly equal to the limit passes only if
                // AllowOutOfRangeCheckin is set.
                if (distanceTarget < getMaxCheckInDistance(context) + acuracy + errorApp || Settings.getPermissionValue(context, "AllowOutOfRangeCheckin")) {
                    return true;
                }

            } else {
                return false;
            }

        } catch (Exception e) {
            DebugLog.d("CHECKIN_AVAILABILITY", e.getMessage());
        }

        return false;

    }

    public String getDistancia(Context context) {
        return getDistancia(context, getLat(), getLon());
    }

    protected String getDistancia(Context context, double lat, double lon) {
        return UtilsFunctions.getDistance(context, lat, lon);
    }

    public String getLatitude() {
        return mLatitude;
    }

    public void setLatitude(String latitude) {
        mLatitude = latitude;
    }

    public String getLongitude() {
        return mLongitude;
    }

    public void setLongitude(String longitude) {
        mLongitude = longitude;
    }

    public double getLat() {
        return FormatsUtils.parseDouble(getLatitude(), 0);
    }

    public void setLat(double latitud) {
        setLatitude(String.valueOf(latitud));
    }

    public double getLon() {
        return FormatsUtils.parseDouble(getLongitude(), 0);
    }

    public void setLon(double longitud) {
        setLongitude(String.valueOf(longitud));
    }

    public Integer getAccuracy() {
        return intAccuracy;
    }

    public void setAccuracy(Integer accuracy) {
        intAccuracy = accuracy;
    }

    /**
     * A null or empty street reads as "" here, while getCp and getProvincia may return null, which
     * is why the formatter tests those two for null.
     */
    public String getDireccion() {
        if (TextUtils.isEmpty(direccion)) {
            return "";
        }
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public String getDireccion2() {
        if (TextUtils.isEmpty(direccion2)) {
            return "";
        }
        return direccion2;
    }

    public void setDireccion2(String dir2) {
        this.direccion2 = dir2;
    }


    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public String getPoblacion() {
        if (TextUtils.isEmpty(poblacion)) {
            return "";
        }
        return poblacion;
    }

    public void setPoblacion(String poblacion) {
        this.poblacion = poblacion;
    }

    public String getProvincia() {
        return provincia;
    }

    public void setProvincia(String provincia) {
        this.provincia = provincia;
    }

    public long getIdCountry() {
        return idCountry;
    }

    public void setIdCountry(Integer id_pais) {
        idCountry = id_pais;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String pais) {
        this.country = pais;
    }

    public long getGeoLastUpdated_timestamp() {
        return geoLastUpdated_timestamp;
    }

    public void setGeoLastUpdated_timestamp(long timestamp) {
        this.geoLastUpdated_timestamp = timestamp * INTERVAL;
    }

    public String getFormattedAddress() {
        return "";
    }

    /**
     * Joins the non-empty parts with ", " in this order: street (left out when
     * withoutStreetInSpain is true), town, postal code, province and country. Street "Main 1",
     * town "Springfield", cp "12345", no province and country "Land" give "Main 1, Springfield,
     * 12345, Land"; with no country the result ends in ", ".
     */
    public String getFormattedAddress(boolean withoutStreetInSpain) {
        String direccionCompleta = "";
        if (withoutStreetInSpain) {
            direccionCompleta += TextUtils.isEmpty(getPoblacion()) ? "" : getPoblacion() + ", ";
        } else {
            direccionCompleta += TextUtils.isEmpty(getDireccion()) ? "" : getDireccion() + ", ";
            direccionCompleta += TextUtils.isEmpty(getPoblacion()) ? "" : getPoblacion() + ", ";
        }

        direccionCompleta += (getCp() == null || getCp().length() <= 0 ? "" : getCp() + ", ");
        direccionCompleta += (getProvincia() == null || getProvincia().length() <= 0 ? "" : getProvincia() + ", ");
        direccionCompleta += (getCountry() == null || getCountry().length() <= 0 ? "" : getCountry());

        // Formato específico para el país con id 75
        if (getIdCountry() == 75) {
            // Throws away the general result and rebuilds it as street, town, then province,
            // postal code and country joined by " " and " - ", so province "P", cp "12345" and
            // country "C" end as "P 12345 - C".
            direccionCompleta = "";
            if (withoutStreetInSpain) {
                direccionCompleta += (getPoblacion() == null || getPoblacion().length() <= 0 ? "" : getPoblacion() + ", ");
            } else {
                direccionCompleta += TextUtils.isEmpty(getDireccion()) ? "" : getDireccion() + ", ";
                direccionCompleta += (getPoblacion() == null || getPoblacion().length() <= 0 ? "" : getPoblacion() + ", ");
            }
            direccionCompleta += (getProvincia() == null || getProvincia().length() <= 0 ? "" : getProvincia() + " ");
            direccionCompleta += (getCp() == null || getCp().length() <= 0 ? "" : getCp() + " - ");
            direccionCompleta += (getCountry() == null || getCountry().length() <= 0 ? "" : getCountry());
        }

        return direccionCompleta;
    }

    /**
     * Leaves geoLastUpdated_timestamp and intAccuracy unchanged.
     */
    public void removeGeolocation() {
        setLon(0);
        setLat(0);
        direccion = "";
        direccion2 = "";
        poblacion = "";
        provincia = "";
        country = "";
        idCountry = -1;
        cp = "";
    }

    /**
     * Reads maxCheckInDistanceMeters, defaulting to 500, and returns it in kilometres, so 500
     * becomes 0.5.
     */
    private Float getMaxCheckInDistance(Context context) {
        Integer maxCheckInDistance = Settings.getParameterInteger(context, "maxCheckInDistanceMeters", 500);
        return FormatsUtils.parseFloat(String.valueOf(maxCheckInDistance)) / 1000f;

    }

    public boolean hasValidCoordinates() {
        return !MapUtils.isOutOfTheMap(getLat(), getLon());
    }

    /**
     * Retorna el String con las coordenadas al estilo google maps: [LATITUD] [N/S], [LONGITUD] [E/W]
     */
    public String getCoordinates() {
        double lat = this.getLat();
        double lon = this.getLon();
        String result = "";
        if (hasValidCoordinates()) {
            // Zero counts as N or E. Values are printed as absolute numbers with four decimals in
            // the device locale, so -3.70379 gives "3.7038º W" and a comma-decimal locale prints
            // "3,7038º W"; invalid coordinates give "".
            String latPositive = lat >= 0 ? "N" : "S";
            String latString = String.format(Locale.getDefault(), "%.4fº %s", Math.abs(lat), latPositive);
            String lonPositive = lon >= 0 ? "E" : "W";
            String lonString = String.format(Locale.getDefault(), "%.4fº %s", Math.abs(lon), lonPositive);
            result = latString + ", " + lonString;
        }

        return result;
    }

    /**
     * Indica si el CRUD de mapas está habilitado
     */
    public abstract boolean hasMapCrudPermission(Context context);

    /**
     * Indica si el detalle de mapas está habilitado
     */
    public boolean hasMapDetailPermission(Context context){
        // Returns false unless a subclass overrides it, whereas every subclass must implement
        // hasMapCrudPermission.
        return false;
    }
}
