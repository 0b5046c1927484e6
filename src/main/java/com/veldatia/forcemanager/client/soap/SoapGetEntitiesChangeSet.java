/*
 * Requests one page of entity change sets from the SOAP service and parses it with
 * GetEntitiesChangeSet. The paging window is given by lastSyncTime, maxResults and firstRecord,
 * which fillSoapParameters copies as text, along with an empty EntityType. The parsed list can end
 * with the id -1 marker record that the parser appends when the server reports EOF_Reached.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.client.parsers.GetEntitiesChangeSet;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.EntityChangeSet;
import com.veldatia.forcemanager.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class SoapGetEntitiesChangeSet extends SoapMethod<List<EntityChangeSet>> {

	private static final String LOGTAG = SoapGetEntitiesChangeSet.class.getSimpleName();

	String lastSyncTime;

	/**
	 * The page size and start offset default to 500 and 0. They are kept as strings because they
	 * go straight into the SOAP parameter map.
	 */
	String maxResults = "500";

	String firstRecord = "0";

	@Override
	public void fillSoapParameters() {
		super.fillSoapParameters();
		soapParameters.put("EntityType", "");
		soapParameters.put("strLastSyncTime", lastSyncTime);
		soapParameters.put("intMaxResults", maxResults);
		soapParameters.put("firstRecordPosition", firstRecord);
	}

	@Override
	public List<EntityChangeSet> onError(WebServiceStatus status) {
		super.onError(status);
		DebugLog.e(SoapGetEntitiesChangeSet.class.getName(), status.errorMessage);
		// Failures are logged and turned into an empty list rather than null.
		return new ArrayList<EntityChangeSet>();
	}

	@Override
	public synchronized List<EntityChangeSet> onSuccess(WebServiceStatus status) {
		DebugLog.e(LOGTAG, embeddedXML + toString());
		// A null body, or one starting with "no result" in any letter case, returns null. This
		// differs from the empty list that onError returns, so callers must handle both.
		if (embeddedXML == null || embeddedXML.toLowerCase().startsWith("no result")) {
			return null;
		}
		// A new parser for each call keeps this response's list separate from any other parse.
		GetEntitiesChangeSet parser = new GetEntitiesChangeSet(ctx);
		if (parser.parseXML(embeddedXML)) {
			return parser.getRet();
		} else
			return onError(status);
	}

	public String getLastSyncTime() {
		return lastSyncTime;
	}

	public void setLastSyncTime(String lastSyncTime) {
		this.lastSyncTime = lastSyncTime;
	}

	public String getMaxResults() {
		return maxResults;
	}

	public void setMaxResults(String maxResults) {
		this.maxResults = maxResults;
	}

	public String getFirstRecord() {
		return firstRecord;
	}

	public void setFirstRecord(String firstRecord) {
		this.firstRecord = firstRecord;
	}

	@Override
	public String getSoapAction() {
		return "GetEntityTypeChangeSet";
	}

	@Override
	public String getSoapFile() {
		return "soap_envelope_get_entity_type_change_set.xml";
	}
}
