/*
 * Fetches the password policy, optionally for one user name, and returns the response text with
 * its newlines removed. On error it logs the status message and returns an empty string, so a
 * failure reads the same as an empty policy.
 */
package com.veldatia.forcemanager.client.soap;

import android.text.TextUtils;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.utils.DebugLog;

public class SoapGetImplementationPasswordPolicy extends SoapMethod<String> {

    private String userName;

    @Override
    public String getSoapFile() {
        return "soap_envelope_get_implementation_password_policy.xml";
    }

    @Override
    public String getSoapAction() {
        return "GetImplementationPasswordPolicy";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        // The Username parameter is left out entirely for a null or empty name instead of being
        // sent blank.
        if(!TextUtils.isEmpty(userName))
            soapParameters.put("Username",userName);
    }

    @Override
    public String onSuccess(WebServiceStatus status) {
        // Removes every "\n" but leaves any "\r", and stores the result back into embeddedXML.
        if (embeddedXML.contains("\n")){
            embeddedXML = embeddedXML.replace("\n", "");
        }
        return embeddedXML;
    }

    @Override
    public String onError(WebServiceStatus status) {
        super.onError(status);
        // status is read here without a null check.
        DebugLog.e(SoapGetImplementationPasswordPolicy.class.getName(),status.errorMessage);
        return "";
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
