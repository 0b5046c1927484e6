/*
 * Calls DeleteWalkThroughData for the user's implementation and stamps the request with the
 * current time. It returns "ok" when the reply contains "ok" in any letter case and "" otherwise.
 * Errors return the status message, or a fixed text when there is no status.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.managers.FormatManager;

public class SoapDeleteSampleData extends SoapMethod<String>
{
	@Override
	public String getSoapFile() {
		return "soap_envelope_delete_walkthrough_data.xml";
	}
	
	@Override
	public String getSoapAction() {
		return "DeleteWalkThroughData";
	}
	
	@Override
	public void fillSoapParameters() {
		super.fillSoapParameters();
		soapParameters.put("implementationId", String.valueOf(Settings.getUserImplementationId(ctx)));
		// The current time is read when parameters are filled and formatted as DD_MM_YYYY_HH_MM_SS
		// by FormatManager.
		soapParameters.put("data", FormatManager.getDateToSendToWebServices(ctx, System.currentTimeMillis(), FormatManager.FORMAT_DATE_WEBSERVICES.DD_MM_YYYY_HH_MM_SS));
	}

	@Override
	public String onSuccess(WebServiceStatus status) {
		if ( (embeddedXML != null) && embeddedXML.toLowerCase().contains("ok") )return "ok";
		return "";
	}

	@Override
	public String onError(WebServiceStatus status) {
		super.onError(status);
        if (status == null) return "DeleteWalkThroughData not available at this moment";
		return status.errorMessage;
	}
}
