/*
 * Looks up information about a phone number over SOAP, sending the local time, the stored user
 * name as the cell phone number and the number to look up. onSuccess parses the body into an
 * InfoResult holding a ResultPhoneInfo, and falls back to onError when parsing yields nothing;
 * compression is off.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.parsers.json.operatives.InfoParser;
import com.veldatia.forcemanager.client.specifics.ResultPhoneInfo;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.DTO.InfoResult;

public class SoapInfoNumberInfo extends SoapMethod<ResultPhoneInfo> {
	/**
	 * Must be set, directly or through setPhoneNumber, before fillSoapParameters reads it.
	 */
	public String phoneNumber;

	private static final String SOAP_ACTION = "GetInfoFromPhoneNumber";
	private static final String SOAP_FILE = "soap_envelope_phone_info.xml";
	private static final String LOCALTIME_KEY = "strLocalTime";
	private static final String CELL_PHONE_NUMBER_KEY = "strCellPhoneNumber";
	private static final String PHONE_NUMBER_KEY = "phoneNumber";

	@Override
	public String getSoapAction(){
		return SOAP_ACTION;
	}

	@Override
	public String getSoapFile() {
		return SOAP_FILE;
	}

	@Override
	public void fillSoapParameters() {
		super.fillSoapParameters();
		soapParameters.put(LOCALTIME_KEY, generateLocalTime());
		soapParameters.put(CELL_PHONE_NUMBER_KEY, Settings.getUserName(ctx));
		soapParameters.put(PHONE_NUMBER_KEY, phoneNumber);
	}

	@Override
	public ResultPhoneInfo onSuccess(WebServiceStatus resultInfo) {
		InfoResult infoResult = InfoParser.parseResultFromFile(embeddedXML, ResultPhoneInfo.class);

		if (infoResult == null) {
			return onError(resultInfo);
		}

		// The cast depends on the parser having been given ResultPhoneInfo.class as the result
		// type.
		return (ResultPhoneInfo) infoResult.getResult();
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	@Override
	public Boolean useCompression(){
		return false;
	}
}
