/*
 * Plain record for a cached SOAP request tied to an entity. The full constructor copies envelope,
 * action and JSON from a SoapCacheEntity, stamps creation and update with the current time and
 * starts retryTimes at 1. getModelId resolves the linked model's id through EntitiesCache.
 */
package com.veldatia.forcemanager.model;

import android.content.Context;

import com.veldatia.forcemanager.client.cache.SoapCacheEntity;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.interfaces.IModel;

public class SoapCacheModel {
    public long id;
    public int entityType;
    public Long entitySqlId;
    public String envelope;
    public String soapAction;
    public long creation;
    public long update;
    public int retryTimes;
    public String jsonData;


    public SoapCacheModel(int pModuleEntityType, long sqlId, SoapCacheEntity soapCacheEntity) {
        this.entityType = pModuleEntityType;
        this.entitySqlId = sqlId;
        this.envelope = soapCacheEntity.getEnvelopeString();
        this.soapAction = soapCacheEntity.getSoapAction();
        this.creation = System.currentTimeMillis();
        this.update = System.currentTimeMillis();
        this.retryTimes = 1;
        this.jsonData = soapCacheEntity.getJsonData();
    }

    public SoapCacheModel() {

    }

    /**
     * Looks the model up by entity type, passing sqlId as a string; returns -1 when the cache has
     * no match.
     */
    public Long getModelId(Context context) {
        IModel iModel = EntitiesCache.getById(context, entityType, String.valueOf(entitySqlId));
        if (iModel != null)
            return iModel.getId();
        return -1L;
    }
}
