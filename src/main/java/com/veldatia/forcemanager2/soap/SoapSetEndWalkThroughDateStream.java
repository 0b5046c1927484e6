/*
 * Sends the SetEndWalkThroughDate action with the user's implementation id and the current time.
 * The reply text is reduced to "ok" or an empty string.
 */
package com.veldatia.forcemanager2.soap;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.managers.FormatManager;

public class SoapSetEndWalkThroughDateStream extends SoapMethod<String> {

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put("implementationId", String.valueOf(Settings.getUserImplementationId(ctx)));
        // The time sent is taken when the parameters are filled and formatted as day, month, year,
        // hours, minutes and seconds.
        soapParameters.put("data", FormatManager.getDateToSendToWebServices(ctx, System.currentTimeMillis(), FormatManager.FORMAT_DATE_WEBSERVICES.DD_MM_YYYY_HH_MM_SS));
    }

    @Override
    public String onSuccess(WebServiceStatus status) {
        // Any reply that contains "ok" in any letter case counts as success, for example "OK".
        return (embeddedXML != null && embeddedXML.toLowerCase().contains("ok"))?"ok":"";
    }

    @Override
    public String onError(WebServiceStatus status) {
        super.onError(status);
        // A null status falls back to a fixed message, since it has no errorMessage.
        if (status == null)
            return "SetEndWalkThroughDate not available at this moment";
        return status.errorMessage;
    }

    @Override
    public String getSoapAction() {
        return "SetEndWalkThroughDate";
    }

    @Override
    public String getSoapFile() {
        return "soap_envelope_set_end_walkthrough.xml";
    }
}
