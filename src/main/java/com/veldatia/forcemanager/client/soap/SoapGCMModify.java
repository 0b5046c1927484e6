/*
 * Replaces the device's push token on the server through UpdatePushToken. It sends the old and new
 * tokens along with the user name, local time, OS version, and a fixed client version and device
 * type. The reply is returned unless it is empty or contains "Error", which give "".
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;

public class SoapGCMModify extends SoapMethod<String> {

	private String oldToken;
	private String newToken;
	
	public void setNewToken(String newToken) {
		this.newToken = newToken;
	}
	
	public void setOldToken(String oldToken) {
		this.oldToken = oldToken;
	}

	@Override
	public String getSoapFile() {
		
		return "soap_envelope_device_modify_token.xml";
	}

	@Override
	public String getSoapAction() {
		
		return "UpdatePushToken";
	}
	
	@Override
	public void fillSoapParameters() {
		super.fillSoapParameters();
		soapParameters.put("strCellPhoneNumber", Settings.getUserName(ctx));
		soapParameters.put("strLocalTime", generateLocalTime());
		soapParameters.put("intDeviceType", "2");
		soapParameters.put("oldToken",oldToken);
		soapParameters.put("newToken",newToken);
		soapParameters.put("strSOVersion",getVersion(ctx));
		// The client version is a fixed literal, not read from the app build, so it changes only
		// when this line is edited.
		soapParameters.put("strClientVersion","4.5.2");
	}
	
	@Override
	public String onSuccess(WebServiceStatus status) {
		
		if (!"".equals(embeddedXML) && !embeddedXML.contains("Error") ) return embeddedXML;
		
		return "";
	}
}
