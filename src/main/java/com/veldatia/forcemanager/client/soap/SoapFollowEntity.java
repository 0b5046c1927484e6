/*
 * Marks or unmarks an entity as followed through FollowEntity. ForceManagerEntityManager turns the
 * numeric entity type, stored as a string, into the CRUD type name that is sent. The follow flag
 * is passed through verbatim as markAsFollow. Success means the reply contains "ok" in any case.
 * Errors return the status message, or a fixed text when there is no status.
 */
package com.veldatia.forcemanager.client.soap;

import android.text.TextUtils;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;

public class SoapFollowEntity extends SoapMethod<String> {

	protected String entityId;
	protected String entityType;
	protected String follow;

    @Override
    public String getSoapFile() {
        return "soap_envelope_follow_entity.xml";
    }

    @Override
    public String getSoapAction() {
        return "FollowEntity";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put("entityId", entityId);
        // A null or empty entityType maps to -1 before the lookup, while "7" is passed to
        // getCrudString as 7. A non-numeric value makes Integer.valueOf throw
        // NumberFormatException, which is not caught here.
        soapParameters.put("entityType", ForceManagerEntityManager.getCrudString(!TextUtils.isEmpty(entityType) ? Integer.valueOf(entityType) : -1));
        soapParameters.put("markAsFollow", follow);
    }

    @Override
    public String onSuccess(WebServiceStatus status) {
        // This is a case-insensitive substring test, so replies containing "OK" or "Ok" both yield
        // "ok".
        if ((embeddedXML != null) && embeddedXML.toLowerCase().contains("ok") )return "ok";
        return "";
    }

    @Override
    public String onError(WebServiceStatus status) {
        super.onError(status);
        if (status == null) return "Not available at this moment";
        return status.errorMessage;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }
}
