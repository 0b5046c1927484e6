/*
 * Starts password recovery for an email through RecoverySecurePassword_New, sent to the admin
 * endpoint instead of the default one. getResult reads the reply as JSON. An ErrorDetail object
 * becomes an exception carrying its ErrorMessage; otherwise a State of "1" means success.
 * onSuccess maps that outcome to CrudResult.updated 1 or 0, and any exception becomes a fresh
 * error status passed to onError.
 */
package com.veldatia.forcemanager.client.soap;

import android.content.Context;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.specifics.CrudResult;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;

import org.json.JSONObject;

public class SoapForgotPassword extends SoapMethod<CrudResult> {

    public String Email;

    @Override
    public String getSoapFile() {
        return "soap_envelope_forgot_password.xml";
    }

    @Override
    public String getSoapAction() {
        return "RecoverySecurePassword_New";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put("mail", Email);
    }

    @Override
    public CrudResult onSuccess(WebServiceStatus status) {
        try {
            int updated = getResult(embeddedXML) ? 1 : 0;
            CrudResult cr = new CrudResult();
            cr.updated = updated;
            return cr;
        } catch (Exception e) {
            // The incoming status is replaced so onError sees the exception message. This also
            // covers malformed JSON, which makes the JSONObject constructor throw.
            status = new WebServiceStatus();
            status.errorMessage = e.getMessage();
            status.error = true;
            return onError(status);
        }
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    @Override
    public String getDefaultWebServiceEndpoint(Context ctx) {

        String baseEndpoint = Settings.protocol + "://" + Settings.getServerHost(ctx) + Settings.getAdminServerQuery(ctx);

        return baseEndpoint;
    }

    @Override
    public Boolean useCompression() {
        return false;
    }

    public boolean getResult(String json) throws Exception {
        JSONObject obj = new JSONObject(json);
        JSONObject errorDetails = obj.optJSONObject("ErrorDetail");
        if (errorDetails != null) {
            throw new Exception(errorDetails.optString("ErrorMessage"));
        }
        // A missing State reads as "" and gives false. "1" matches regardless of case, so
        // {"State":"1"} yields true.
        return obj.optString("State").equalsIgnoreCase("1");
    }
}
