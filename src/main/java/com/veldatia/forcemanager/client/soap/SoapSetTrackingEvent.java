/*
 * Logs a tracking event for one entity through the SetTrackingEvent SOAP action. The entity type
 * and id come from the constructor and are sent unchanged. The event type is always the
 * EVENT_TYPE_VIEW constant. Both callbacks return parseJsonResult's InfoResult, and the error path
 * runs the base class's handling first.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.DTO.InfoResult;

public class SoapSetTrackingEvent extends SoapMethod<InfoResult> {

    private static final String PARAM_ENTITY_TYPE = "idObjectType";
    private static final String PARAM_ENTITY_ID = "entityId";
    private static final String PARAM_EVENT_ID = "idEventType";

    /**
     * Package-private, so other classes in this package can read or replace the ids before the
     * parameters are filled.
     */
    String mEntityId;
    String mEntityTypeId;

    /**
     * Every request built by this class uses this single event type, and no setter changes it.
     */
    private static final String EVENT_TYPE_VIEW = "4";

    public SoapSetTrackingEvent(String entityTypeId, String entityId) {
        super();
        mEntityTypeId = entityTypeId;
        mEntityId = entityId;
    }

    @Override
    public String getSoapFile() {
        return "soap_tracking_events.xml";
    }

    @Override
    public String getSoapAction() {
        return "SetTrackingEvent";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put(PARAM_ENTITY_TYPE, mEntityTypeId);
        soapParameters.put(PARAM_ENTITY_ID, mEntityId);
        soapParameters.put(PARAM_EVENT_ID, EVENT_TYPE_VIEW);
    }

    @Override
    public InfoResult onSuccess(WebServiceStatus status) {

        return parseJsonResult();
    }

    @Override
    public InfoResult onError(WebServiceStatus status) {

        super.onError(status);
        return parseJsonResult();
    }
}
