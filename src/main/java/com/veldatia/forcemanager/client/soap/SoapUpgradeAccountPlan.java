/*
 * Asks the server to upgrade the account plan, sending the uuid, quantity and plan code as a JSON
 * object in the data parameter, and returns the response text. The three setters should run before
 * the parameters are filled; an unset quantity is sent as 0. A failed or empty call gives an empty
 * string, and onError returns the status message or a fixed text.
 */
package com.veldatia.forcemanager.client.soap;

import android.text.TextUtils;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;

public class SoapUpgradeAccountPlan extends SoapMethod<String> {

    private String uuid;
    private String planQuote;
    private int quantity;

    @Override
    public String getSoapAction() {
        return "UpgradeAccountPlan";
    }

    @Override
    public String getSoapFile() {
        return "soap_envelope_upgrade_account_plan.xml";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put(DATA_KEY, getData());
    }

    private String getData() {
        // Every value is written as a JSON string: a quantity of 3 becomes "quantity":"3", and an
        // unset uuid becomes "null".
        return "{\"uuid\":\"" + uuid + "\","
                + "\"quantity\":\"" + quantity + "\","
                + "\"plan_code\":\"" + planQuote + "\"}";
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

    public void setPlanQuote(String planQuote) {
        this.planQuote = planQuote;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public Boolean useCompression() {
        return false;
    }
}
