/*
 * Changes the user's password by sending the new value together with credentials derived from the
 * old one. The JSON reply is parsed into an InfoResult on both success and error.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.DTO.InfoResult;

public class SoapChangeUserPasswordUsingCredentials extends SoapMethod<InfoResult> {

    public String newPassword;
    public String oldPassword;
    public String user;

    @Override
    public String getSoapFile() {
        return "soap_envelope_change_user_password_using_credentials.xml";
    }

    @Override
    public String getSoapAction() {
        return "ChangeUserPassword";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put("newValue", newPassword);
        // The username is read from Settings through ctx. The user key is derived from the old
        // password, which is also sent as currentValue.
        soapParameters.put("Username", Settings.getAuxUserName(ctx));
        soapParameters.put("Userkey", SoapMethod.getUserKeyWithPassword(ctx, oldPassword));
        soapParameters.put("currentValue", oldPassword);
    }

    @Override
    public InfoResult onError(WebServiceStatus status) {
        // The base error handling runs first. The reply is then parsed just as in onSuccess, so
        // error details still reach the caller.
        super.onError(status);
        return parseJsonResult();
    }

    @Override
    public InfoResult onSuccess(WebServiceStatus status) {
        return parseJsonResult();
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    @Override
    public Boolean useCompression() {
        return false;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
