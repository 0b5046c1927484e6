/*
 * Queues a company location update as a replayable SOAP call. getJsonData saves the company id,
 * latitude, longitude and accuracy, and getSoapMethod refills those fields from a SoapCacheModel.
 * execute sends the call only for server ids, and on success manageResult copies the new position
 * into the cached company.
 */
package com.veldatia.forcemanager.client.cache;

import android.content.Context;

import com.veldatia.forcemanager.client.soap.SoapSetCompanyLocation;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.managers.CrashImpl;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.SoapCacheModel;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.utils.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SoapCacheEntityUpdateEmpresaGeoPos extends SoapSetCompanyLocation implements SoapCacheEntity {

    private static final String TAG = "CompanyGeoPos";

    public static String getName() {
        return "UpdateEmpresaGeoPos";
    }

    public String getEnvelopeString() {
        return super.getEnvelope();
    }

    @Override
    public String getSoapAction() {
        return super.getSoapAction();
    }

    /**
     * Serialized as an object with keys idEmpresa, lat, lon and accuracy; if a put fails, the
     * partly filled object is still returned.
     */
    @Override
    public String getJsonData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("idEmpresa", this.idEmpresa);
            jsonObject.put("lat", this.lat);
            jsonObject.put("lon", this.lon);
            jsonObject.put("accuracy", this.accuracy);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public SoapMethod<Boolean> getSoapMethod(Context context, SoapCacheModel cacheObject) throws JSONException {
        JSONObject jsonObject = new JSONObject(cacheObject.jsonData);
        this.idEmpresa = cacheObject.getModelId(context);
        this.lat = jsonObject.optDouble("lat");
        this.lon = jsonObject.optDouble("lon");
        this.accuracy = jsonObject.optInt("accuracy");

        return this;
    }

    @Override
    public Boolean execute(WebServiceStatus wsStatus, Context context) {
        // Not launch if the id is a local id
        if (this.idEmpresa < 1000000000L) {
            return super.execute(wsStatus, context);
        } else {
            return false;
        }
    }

    @Override
    public boolean manageResult(Context context, Object result) {
        // result must be a non-null Boolean; anything else makes the cast or unboxing throw.
        boolean wasSuccessful = (Boolean) result;
        if (wasSuccessful) {
            try {
                // Update company (entity type 1)
                IModel myEntity = EntitiesCache.getById(this.ctx, 1, String.valueOf(this.idEmpresa));
                if (myEntity != null) {
                    Company company = (Company) myEntity;
                    company.setLatitude(String.valueOf(this.lat));
                    company.setLongitude(String.valueOf(this.lon));
                    company.setAccuracy(accuracy);
                    EntitiesCache.createEntity(context, company, true);
                }
            } catch (Exception e) {
                CrashImpl.logException(e);
                DebugLog.e(TAG, "manageResult-> " + e.getMessage());
            }
        }
        return wasSuccessful;
    }
}
