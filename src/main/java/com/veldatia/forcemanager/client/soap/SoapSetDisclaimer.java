/*
 * Records whether the user accepted a disclaimer, identified by a config item key, through the
 * SetDisclaimer SOAP action. Callers set the config item and the accepted flag before
 * fillSoapParameters, which sends them along with the data parameter. onSuccess returns false when
 * the status reports an error or the reply is empty. Otherwise it parses the reply into an
 * InfoResult with Gson and returns true.
 */
package com.veldatia.forcemanager.client.soap;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.DTO.InfoResult;

public class SoapSetDisclaimer extends SoapMethod<Boolean> {
    private static final String SOAP_SET_DISCLAIMER = "soap_envelope_set_disclaimer.xml";
    private static final String ACTION_SET_DISCLAIMER = "SetDisclaimer";
    private static final String CONFIG_ITEM_KEY = "configItemKey";
    private static final String ACCEPTED_KEY = "accepted";

    private String configItem;
    private boolean accepted;

    private final Gson gson = new Gson();

    @Override
    public String getSoapFile() {
        return SOAP_SET_DISCLAIMER;
    }

    @Override
    public String getSoapAction() {
        return ACTION_SET_DISCLAIMER;
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put(DATA_KEY, getData());
        soapParameters.put(CONFIG_ITEM_KEY, getConfigItem());
        // The flag travels as the text true or false.
        soapParameters.put(ACCEPTED_KEY, isAccepted());
    }

    @Override
    public Boolean onSuccess(WebServiceStatus status) {
        if (status.error || TextUtils.isEmpty(embeddedXML)) {
            return false;
        } else {
            // Malformed JSON makes Gson throw here instead of returning false.
            InfoResult result =  gson.fromJson(embeddedXML, InfoResult.class);

            return true;
        }
    }

    /**
     * Returns a fixed value that does not depend on any field set on this instance.
     */
    public String getData() {
        return "";
    }

    /**
     * Returns a String made by String.valueOf, not a boolean, so the parameter map receives text.
     */
    public String isAccepted() {
        return String.valueOf(accepted);
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    public String getConfigItem() {
        return configItem;
    }

    public void setConfigItem(String configItem) {
        this.configItem = configItem;
    }
}
