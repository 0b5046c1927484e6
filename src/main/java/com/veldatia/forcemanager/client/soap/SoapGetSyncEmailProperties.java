/*
 * Requests the e-mail sync properties with an empty data parameter and turns the response into an
 * InfoResult through parseJsonResult. Success and error take the same parsing path, so an error
 * response can still produce a result once the base error handling has run.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.DTO.InfoResult;

public class SoapGetSyncEmailProperties extends SoapMethod<InfoResult> {

	@Override
	public String getSoapAction(){
		return "GetSyncEmailProperties";
	}

	@Override
	public String getSoapFile() {
		return "soap_envelope_sync_email_properties.xml";
	}

	@Override
	public void fillSoapParameters() {
		super.fillSoapParameters();
		soapParameters.put(DATA_KEY, "");
	}

	@Override
	public InfoResult onSuccess(WebServiceStatus resultInfo) {
		return parseJsonResult();
	}

	@Override
	public InfoResult onError(WebServiceStatus resultInfo) {
		super.onError(resultInfo);
		return parseJsonResult();
	}
}
