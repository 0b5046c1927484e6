/*
 * Calls GetPendingAgreements with a token parameter, using a packaged envelope file, and returns
 * the contracts parsed from the response.
 */
package com.veldatia.forcemanager2.soap;

import com.veldatia.forcemanager.client.parsers.GetPendingAgreementsParser;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.ContractFM;

import java.util.ArrayList;

public class SoapGetPendingAgreementsStream extends SoapMethod<ArrayList<ContractFM>>{
	
	/**
	 * Sent as the token parameter; it stays empty unless setToken runs before fillSoapParameters.
	 */
	String token = "";

	@Override
	public String getSoapFile() {
		return "soap_envelope_pending_agreements.xml";
	}

	@Override
	public String getSoapAction() {
		return "GetPendingAgreements";
	}

	@Override
	public void fillSoapParameters() {
		super.fillSoapParameters();
		soapParameters.put("token", token);
	}

	@Override
	public ArrayList<ContractFM> onSuccess(WebServiceStatus status) {
		return GetPendingAgreementsParser.getPendingAgreements(embeddedXML).items;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
