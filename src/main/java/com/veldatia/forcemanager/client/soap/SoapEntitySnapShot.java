/*
 * Requests an EntitySnapshot for one entity type, filtered by a whereInfo string the caller
 * supplies. Ordering and paging are always sent empty, and compression is off. The reply text is
 * returned unparsed, so callers must interpret it themselves.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;

public class SoapEntitySnapShot extends SoapMethod<String> {

    private String whereInfo;
    private String entityType;

    @Override
	public String getSoapFile() {
		return "soap_envelope_entity_snapshot.xml";
	}

    @Override
    public String getSoapAction() {
		return "EntitySnapshot";
	}

	@Override
	public void fillSoapParameters() {
		super.fillSoapParameters();
        // Any exception during these puts is printed and swallowed. fillSoapParameters therefore
        // never throws from them and keeps whatever parameters were added before the failure.
        try {
            soapParameters.put("entityType", entityType);
            soapParameters.put("whereInfo", geWhereInfo());
            soapParameters.put("orderInfo", orderInfo());
            soapParameters.put("pageInfo", pageInfo());
        }catch (Exception e) {
            e.printStackTrace();
        }
	}

    private String pageInfo() {
        return "";
    }

    private String orderInfo() {
        return "";
    }

    /**
     * Returns the stored string unchanged, or null if setWhereInfo was never called.
     */
    private String geWhereInfo() {
        return whereInfo;
    }

    public void setWhereInfo(String whereInfo) {
        this.whereInfo = whereInfo;
    }

    @Override
    public Boolean useCompression() {
        return false;
    }

    @Override
    public String onSuccess(WebServiceStatus status) {
        return embeddedXML;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }
}
