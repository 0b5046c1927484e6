/*
 * Sends the edited longtail user to the server as a JSON object in the data parameter and returns
 * the response text. The user must be set before the parameters are filled, because getData reads
 * its fields; the company id and language come from Settings. A flagged error or an empty body
 * gives an empty string, and onError returns the status's message, or a fixed text when there is
 * no status.
 */
package com.veldatia.forcemanager.client.soap;

import android.text.TextUtils;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.LongTailUser;

import org.json.JSONObject;

public class SoapUpdateLongtailUser extends SoapMethod<String> {

    private LongTailUser user;

    @Override
    public String getSoapAction() {
        return "UpdateLongtailUser";
    }

    @Override
    public String getSoapFile() {
        return "soap_envelope_update_longtail_user.xml";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put(DATA_KEY, getData());
    }

    private String getData () {
        // Every value passes through quote, so each one becomes a JSON string: a null field is
        // sent as "null", and non-string fields such as IsAdmin go out as quoted text. The
        // Lastname key carries the Surname field.
        return "{\"Name\":" + quote(user.Name) + ","
                + "\"Id\":" + quote(user.Id) + ","
                + "\"Email\":" + quote(user.Email) + ","
                + "\"Lastname\":" + quote(user.Surname) + ","
                + "\"IdCompany\":" + quote(Settings.getUserEnvironmentId(ctx)) + ","
                + "\"Phone\":" + quote(user.MobilePhone) + ","
                + "\"IsAdmin\":" + quote(user.IsAdmin) + ","
                + "\"Language\":" + quote(Settings.getUserLanguage(ctx)) + "}";
    }

    // Writes a value as an escaped JSON string literal
    private static String quote(Object value) {
        return JSONObject.quote(String.valueOf(value));
    }

    @Override
    public String onSuccess(WebServiceStatus resultInfo) {
        if (resultInfo.error || TextUtils.isEmpty(embeddedXML)) {
            return "";
        }
        return embeddedXML;
    }


    @Override
    public String onError(WebServiceStatus resultInfo) {
        super.onError(resultInfo);
        if (resultInfo == null) {
            return "Not available at this moment";
        } else {
            return resultInfo.errorMessage;
        }
    }

    @Override
    public Boolean useCompression() {
        return false;
    }

    public void setUser(LongTailUser user) {
        this.user = user;
    }

    public LongTailUser getUser() {
        return user;
    }

}
