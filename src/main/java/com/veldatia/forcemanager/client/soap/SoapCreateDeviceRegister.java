/*
 * SOAP call that registers this device. It sends the phone number and push token set by the
 * caller, together with the device model and OS release read from Build. On success the response
 * text comes back with newlines removed. On error the response text becomes the status error
 * message and is logged, and an empty string is returned.
 */
package com.veldatia.forcemanager.client.soap;

import android.os.Build;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.utils.DebugLog;

public class SoapCreateDeviceRegister extends SoapMethod<String> {

    private String pushToken;
    private String strCellPhoneNumber;

    @Override
    public String getSoapFile() {
        return "soap_envelope_device_create_register.xml";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put("strCellPhoneNumber", strCellPhoneNumber);
        soapParameters.put("strPushToken", pushToken);
        soapParameters.put("strDeviceDetails", Build.MODEL);
        soapParameters.put("strSOVersion", Build.VERSION.RELEASE);
    }

    @Override
    public String onSuccess(WebServiceStatus status) {
        // Removes every newline so the returned value is a single line. The contains check only
        // avoids building a new string when there are none.
        if (embeddedXML.contains("\n")) {
            embeddedXML = embeddedXML.replace("\n", "");
        }
        return embeddedXML;
    }

    @Override
    public String onError(WebServiceStatus status) {
        // This override does not call super.onError. It overwrites the status message with the
        // response body so the caller can read it there.
        status.errorMessage = embeddedXML;
        DebugLog.e(SoapCreateDeviceRegister.class.getName(), status.errorMessage);
        return "";
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getStrCellPhoneNumber() {
        return strCellPhoneNumber;
    }

    public void setStrCellPhoneNumber(String strCellPhoneNumber) {
        this.strCellPhoneNumber = strCellPhoneNumber;
    }

    @Override
    public String getSoapAction() {
        return "DeviceCreateRegister";
    }
}
