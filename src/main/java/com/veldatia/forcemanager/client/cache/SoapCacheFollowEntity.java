/*
 * Queues a follow or unfollow request for a company or opportunity as a replayable SOAP call,
 * keeping every argument as a string. getJsonData stores entityId, entityType and follow, and
 * getSoapMethod restores them, taking the id from the SoapCacheModel. execute answers "ko" for
 * local ids. manageResult treats a reply containing "ok" as success and then updates the followed
 * flag in the cache.
 */
package com.veldatia.forcemanager.client.cache;

import android.content.Context;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.client.soap.SoapFollowEntity;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.managers.CrashImpl;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.Expediente;
import com.veldatia.forcemanager.model.SoapCacheModel;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.interfaces.IModel;

import org.json.JSONException;
import org.json.JSONObject;

public class SoapCacheFollowEntity extends SoapFollowEntity implements SoapCacheEntity {

    public static String getName() {
        return "FollowEntity";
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
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("entityId", this.entityId);
            jsonObject.put("entityType", this.entityType);
            jsonObject.put("follow", this.follow);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public SoapMethod<String> getSoapMethod(Context context, SoapCacheModel cacheObject) throws JSONException {
        JSONObject jsonObject = new JSONObject(cacheObject.jsonData);
        // optString gives an empty string for a missing key, which later makes Integer.parseInt in
        // manageResult throw; that exception is caught there.
        this.entityId = String.valueOf(cacheObject.getModelId(context));
        this.entityType = jsonObject.optString("entityType");
        this.follow = jsonObject.optString("follow");

        return this;
    }

    @Override
    public String execute(WebServiceStatus wsStatus, Context context) {
        // Not launch if the id is a local id
        if (Long.parseLong(this.entityId) < 1000000000L) {
            return super.execute(wsStatus, context);
        } else {
            return "ko";
        }
    }

    @Override
    public boolean manageResult(Context context, Object resultObj) {
        // Lowercasing makes the check case-insensitive, so "OK" passes; the local-id reply "ko"
        // does not contain "ok", so it counts as failure.
        String result = ((String) resultObj).toLowerCase();

        boolean wasSuccessful = result.contains("ok");
        if (wasSuccessful) {
            try {
                com.veldatia.forcemanager.EntityBreadCrumb toFollowEntity = new EntityBreadCrumb();
                toFollowEntity.setCurrentEntity(Integer.parseInt(this.entityType));
                toFollowEntity.setCurrentEntityId(Long.parseLong(this.entityId));

                IModel myEntity = EntitiesCache.getById(this.ctx, Integer.parseInt(this.entityType), Long.parseLong(this.entityId));
                if (myEntity != null) {
                    // Entity type 1 is a company, 3 an opportunity
                    if (Integer.parseInt(this.entityType) == 1) {
                        Company company = (Company) myEntity;
                        // Only the text "true", in any case, sets followed to 1; any other value,
                        // including an empty one, sets 0.
                        company.setFollowed(this.follow.equalsIgnoreCase("true") ? 1 : 0);
                        EntitiesCache.createEntity(context, company, true);
                    } else if (Integer.parseInt(entityType) == 3) {
                        Expediente opportunity = (Expediente) myEntity;
                        opportunity.setFollowed(this.follow.equalsIgnoreCase("true") ? 1 : 0);
                        EntitiesCache.createEntity(context, opportunity, true);
                    }
                }
            } catch (Exception e) {
                CrashImpl.logException(e);
                e.printStackTrace();
            }
        }
        return wasSuccessful;
    }
}
