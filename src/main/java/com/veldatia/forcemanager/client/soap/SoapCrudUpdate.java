/*
 * Sends an entity update through the UpdateEntity SOAP action and turns the reply into a
 * CrudResult. Callers set the entity type, id and XML, and optionally the following item and the
 * UTC flag, before fillSoapParameters runs, because that method copies them into soapParameters
 * after the base parameters. CrudParser parses the reply held in embeddedXML. A failed parse or an
 * empty result is routed to onError.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.client.parsers.CrudParser;
import com.veldatia.forcemanager.client.specifics.CrudResult;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.util.TimeZone;

public class SoapCrudUpdate extends SoapMethod<CrudResult> {

	private String entityCrudType;
	private String entityXml;
	private Long entityId;
    /**
     * Defaults to an empty string, so the followingItem parameter is sent as "" when the setter is
     * never called.
     */
    private String followingItem = "";

    @Override
	public String getSoapFile() {
		return "soap_envelope_update_entity.xml";
	}

	@Override
	protected boolean isCrud() {
		return true;
	}

	@Override
	public String getSoapAction() {
		return "UpdateEntity";
	}

	@Override
	public void fillSoapParameters() {
		super.fillSoapParameters();
		soapParameters.put("entityType", entityCrudType);
		// entityId must be set before parameters are filled; a null id throws NullPointerException
		// at this line.
		soapParameters.put("entityId", entityId.toString());
		// Every "]]>" sequence, the XML CDATA terminator, is removed first, e.g. "<a>x]]>y</a>" is
		// sent as "<a>xy</a>".
		soapParameters.put("entityXml", entityXml.replace("]]>", ""));
		soapParameters.put("followingItem", followingItem);
        soapParameters.put(USE_UTC_DATES_KEY, String.valueOf(useUtcDates));
        soapParameters.put(UTC_OFFSET_KEY, UtilsFunctions.getDefaultZoneOffset());
        soapParameters.put(TIMEZONE_KEY, TimeZone.getDefault().getID());
	}

	@Override
	public CrudResult onSuccess(WebServiceStatus status) {
		CrudParser parser = new CrudParser(ctx);
		boolean success = parser.parseXML(embeddedXML);
		
		// The parsed result is used only when parseXML reports success and getRet is non-null;
		// otherwise the same status goes to onError.
		if (success && parser.getRet() != null)
			return parser.getRet();
		
		return onError(status);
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
	public Long getEntityId() {
		return entityId;
	}

	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}
	
	public String getFollowingItem() {
		return followingItem;
	}

	public void setFollowingItem(String followingItem) {
		this.followingItem = followingItem;
	}

    /**
     * Defaults to true, so UTC dates are requested unless a caller turns them off before
     * parameters are filled.
     */
    private boolean useUtcDates = true;
    public void setUseUtcDates(boolean useUtcDates) {
        this.useUtcDates = useUtcDates;
    }
}
