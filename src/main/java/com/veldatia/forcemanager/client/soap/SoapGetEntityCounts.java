/*
 * Fetches counts for one entity, optionally filtered by a where JSON, and maps the JSON reply onto
 * EntityCount with Gson. The constructor sets the related entity to "sfm" for "users" and to an
 * empty string for every other entity. setRelatedEntity can override that choice before the
 * request is built.
 */
package com.veldatia.forcemanager.client.soap;

import com.google.gson.Gson;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.EntityCount;

public class SoapGetEntityCounts extends SoapMethod<EntityCount> {

    private String whereInfoJson;
    String entity;
    String relatedEntity = "";

    /**
     * entity must not be null, since equals is called on it.
     */
    public SoapGetEntityCounts(String entity) {
        this.entity = entity;
        if( entity.equals("users"))
            relatedEntity = "sfm";
    }

    @Override
    public String getSoapFile() {
        return "soap_envelope_get_entity_counts.xml";
    }

    @Override
    public String getSoapAction() {
        return "GetEntityCounts";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();

        soapParameters.put("entity", entity);
        soapParameters.put("relatedEntity", relatedEntity);
        soapParameters.put("whereInfoJson", getWhereInfoJson());
    }

    @Override
    public EntityCount onSuccess(WebServiceStatus status) {
        // An empty or missing body goes to onError, so the caller gets the error path instead of a
        // Gson result built from no input.
        if (embeddedXML == null || embeddedXML.isEmpty()) {
            return onError(status);
        }
        return new Gson().fromJson(embeddedXML, EntityCount.class);
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public String getWhereInfoJson() {
        return whereInfoJson;
    }

    public void setWhereInfoJson(String whereInfoJson) {
        this.whereInfoJson = whereInfoJson;
    }

    public String getRelatedEntity() {
        return relatedEntity;
    }

    public void setRelatedEntity(String relatedEntity) {
        this.relatedEntity = relatedEntity;
    }
}
