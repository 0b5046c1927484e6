/*
 * Queues an opportunity location update as a replayable SOAP call, in the same way as the company
 * variant. getJsonData saves idExpediente, lat, lon and accuracy, and getSoapMethod restores them
 * from a SoapCacheModel. execute calls the server only for non-local ids, and manageResult writes
 * the confirmed position into the cached Expediente.
 */
package com.veldatia.forcemanager.client.cache;

import android.content.Context;

import com.veldatia.forcemanager.client.soap.SoapSetOpportunityLocation;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.managers.CrashImpl;
import com.veldatia.forcemanager.model.Expediente;
import com.veldatia.forcemanager.model.SoapCacheModel;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.utils.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SoapCacheEntityUpdateOpportunityGeoPos extends SoapSetOpportunityLocation implements SoapCacheEntity {

    private static final String TAG = "OpportunityGeoPos";

    public static String getName() {
        return "UpdateOppsGeoPos";
    }

    public String getEnvelopeString() {
        return super.getEnvelope();
    }

    @Override
    public String getSoapAction() {
        return super.getSoapAction();
    }

    @Override
    public String getJsonData() {
        // If a put throws, the trace is printed and the JSON built so far is returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("idExpediente", this.idExpediente);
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
        // idExpediente is taken from cacheObject.getModelId, not from the JSON; optDouble yields
        // NaN and optInt yields 0 for absent keys.
        JSONObject jsonObject = new JSONObject(cacheObject.jsonData);
        this.idExpediente = cacheObject.getModelId(context);
        this.lat = jsonObject.optDouble("lat");
        this.lon = jsonObject.optDouble("lon");
        this.accuracy = jsonObject.optInt("accuracy");

        return this;
    }

    @Override
    public Boolean execute(WebServiceStatus wsStatus, Context context) {
        // Not launch if the id is a local id
        if (this.idExpediente < 1000000000L) {
            return super.execute(wsStatus, context);
        } else {
            return false;
        }
    }

    @Override
    public boolean manageResult(Context context, Object result) {
        // Unboxing fails with an exception if result is null or not a Boolean.
        boolean wasSuccessful = (Boolean) result;
        if (wasSuccessful) {
            try {
                // Update opportunity (entity type 3)
                IModel myEntity = EntitiesCache.getById(this.ctx, 3, String.valueOf(this.idExpediente));
                if (myEntity != null) {
                    Expediente opportunity = (Expediente) myEntity;
                    opportunity.setLatitude(String.valueOf(this.lat));
                    opportunity.setLongitude(String.valueOf(this.lon));
                    opportunity.setAccuracy(accuracy);
                    EntitiesCache.createEntity(context, opportunity, true);
                }
            } catch (Exception e) {
                CrashImpl.logException(e);
                DebugLog.e(TAG, "manageResult-> " + e.getMessage());
            }
        }
        return wasSuccessful;
    }
}
