/*
 * Registers the device with the server through DeviceCreateRegister, sending the stored push
 * token, the Android release string and the device model. The reply is returned as is, unless it
 * is empty or contains "Error"; in those cases "" is returned.
 */
package com.veldatia.forcemanager.client.soap;

import android.os.Build;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;

public class SoapDeviceCreateRegister extends SoapMethod<String> {

	@Override
	public String getSoapFile() {
		return "soap_envelope_device_create_register.xml";
	}

	@Override
	public String getSoapAction() {
		return "DeviceCreateRegister";
	}

	@Override
	public void fillSoapParameters() {
		super.fillSoapParameters();
		soapParameters.put("strPushToken", Settings.getDeviceIdToken(ctx));
		soapParameters.put("strSOVersion", Build.VERSION.RELEASE);
		soapParameters.put("strDeviceDetails", Build.MODEL);
	}

	@Override
	public String onSuccess(WebServiceStatus status) {
		if (!"".equals(embeddedXML) && !embeddedXML.contains("Error")) {
			return embeddedXML;
		} else {
			return "";
		}
	}
}
