/*
 * Sends a SetPushConfirmation call that reports a push token and a push history id. The envelope
 * comes from a named XML file instead of an inline string. The result is turned into a String:
 * error text on failure and the embedded XML on success.
 */
package com.veldatia.forcemanager2.soap;

import android.text.TextUtils;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;

public class SoapSetPushConfirmation extends SoapMethod<String> {

    private static String SOAP_PUSH_CONFIRMATION = "soap_envelope_set_push_confirmation.xml";
    private static String ACTION_PUSH_CONFIRMATION = "SetPushConfirmation";
    private static String PUSH_TOKEN = "pushToken";
    private static String PUSH_HISTORY_ID = "pushHistoryId";
    private String pushToken;
    private String pushHistoryId;

    @Override
    public String getSoapFile() {
        return SOAP_PUSH_CONFIRMATION;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setPushHistoryId(String pushHistoryId) {
        this.pushHistoryId = pushHistoryId;
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        // Both values are put as given, so they stay null if their setters were never called.
        soapParameters.put(PUSH_TOKEN, pushToken);
        soapParameters.put(PUSH_HISTORY_ID, pushHistoryId);
    }

    @Override
    public String getSoapAction() {
        return ACTION_PUSH_CONFIRMATION;
    }

    @Override
    public String onError(WebServiceStatus status) {
        super.onError(status);

        // A null status gives a fixed message, so the status error text is read only when a status
        // exists.
        if (status == null) {
            return "Not available at this moment";
        } else {
            return status.errorMessage;
        }
    }

    @Override
    public String onSuccess(WebServiceStatus status) {
        // status is read without a null check, so it must not be null here. embeddedXML is
        // returned only when there is no error and it has text; every other case gives an empty
        // string.
        if (!status.error) {
            if (!TextUtils.isEmpty(embeddedXML)) {
                return embeddedXML;
            }
        }

        return "";
    }
}
