/*
 * SOAP call that registers the device for push messages. It uses the same envelope and action as
 * the device registration call but a different parameter set. The logged-in user name is sent as
 * the phone number, and the registration id fills both the push token and the device details. The
 * device type is the fixed value 2.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;

public class SoapGCMRegister extends SoapMethod<String> {

    String registrationId;
    String entityXml;

    @Override
    public String getSoapFile() {
        return "soap_envelope_device_create_register.xml";
    }

    @Override
    public String onSuccess(WebServiceStatus status) {
        // A non-empty response counts as success only if the text Error appears nowhere in it.
        // Otherwise an empty string is returned.
        if (!"".equals(embeddedXML) && !embeddedXML.contains("Error")) {
            return embeddedXML;
        }
        return "";
    }

    @Override
    public String getSoapAction() {
        return "DeviceCreateRegister";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();

        soapParameters.put("strCellPhoneNumber", Settings.getUserName(ctx));
        soapParameters.put("strLocalTime", generateLocalTime());
        soapParameters.put("intDeviceType", "2");
        soapParameters.put("strPushToken", registrationId); //ANDROID GCM ID

        soapParameters.put("strSOVersion", getVersion(ctx));
        soapParameters.put("strDeviceDetails", registrationId);
        // The client version is a fixed string and is not read from the app package.
        soapParameters.put("strClientVersion", "3.45.0");
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getEntityXml() {
        return entityXml;
    }

    public void setEntityXml(String entityXml) {
        this.entityXml = entityXml;
    }
}
