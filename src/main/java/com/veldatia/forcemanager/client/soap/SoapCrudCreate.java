/*
 * Creates an entity of a given type on the service from an XML body and turns the reply into a
 * CrudResult through CrudParser. fillSoapParameters sends the type, the body and a following item.
 * It also sends date settings: whether to use UTC, the default zone offset and the device time
 * zone id. A reply that does not parse, or parses to no result, is handed to onError.
 */
package com.veldatia.forcemanager.client.soap;

import android.text.TextUtils;

import com.veldatia.forcemanager.client.parsers.CrudParser;
import com.veldatia.forcemanager.client.specifics.CrudResult;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.util.TimeZone;

public class SoapCrudCreate extends SoapMethod<CrudResult> {
    private String entityCrudType;
    private String entityXml;
    private String followingItem = "";
    /**
     * Sent as the string "true" unless setUseUtcDates changes it.
     */
    private boolean useUtcDates = true;


    @Override
    public String getSoapFile() {
        return "soap_envelope_create_entity.xml";
    }

    @Override
    public String getSoapAction() {
        return "CreateEntity";
    }

    @Override
    protected boolean isCrud() {
        return true;
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();

        soapParameters.put("entityType", entityCrudType);

        String crudText = "";
        if (!TextUtils.isEmpty(entityXml)) {
            // Every "]]>" is removed, e.g. "a]]>b" becomes "ab", so the sent text holds no CDATA
            // terminator. A null or empty body is sent as an empty string.
            crudText = entityXml.replace("]]>", "");
        }
        soapParameters.put("entityXml", crudText);
        soapParameters.put("followingItem", followingItem);

        soapParameters.put(USE_UTC_DATES_KEY, String.valueOf(useUtcDates));
        soapParameters.put(UTC_OFFSET_KEY, UtilsFunctions.getDefaultZoneOffset());
        soapParameters.put(TIMEZONE_KEY, TimeZone.getDefault().getID());
    }

    @Override
    public CrudResult onSuccess(WebServiceStatus status) {
        CrudResult opRsp = null;
        CrudParser crudParser = new CrudParser(ctx);

        // Both checks are needed, because parseXML may succeed yet leave getRet null. Either
        // failure goes to onError.
        if (crudParser.parseXML(embeddedXML) && crudParser.getRet() != null) {
            opRsp = crudParser.getRet();
        }

        if (opRsp == null)
            return onError(status);
        else
            return opRsp;
    }


    public String getEntityCrudType() {
        return entityCrudType;
    }

    public void setEntityCrudType(String entityCrudType) {
        this.entityCrudType = entityCrudType;
    }

    public String getEntityXml() {
        return entityXml;
    }

    public void setEntityXml(String entityXml) {
        this.entityXml = entityXml;
    }


    public String getFollowingItem() {
        return followingItem;
    }

    public void setFollowingItem(String followingItem) {
        this.followingItem = followingItem;
    }

    public void setUseUtcDates(boolean useUtcDates) {
        this.useUtcDates = useUtcDates;
    }
}
