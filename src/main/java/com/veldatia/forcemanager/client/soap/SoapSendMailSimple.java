/*
 * Requests the SendMailSimple SOAP action and sends a small JSON object holding a mail type and a
 * plan in the data parameter. Both values come from the constructor and are final, so one instance
 * describes one mail. Both callbacks return parseJsonResult's InfoResult, and the error path runs
 * the base class's handling first.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.DTO.InfoResult;
import com.veldatia.forcemanager.utils.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SoapSendMailSimple extends SoapMethod<InfoResult> {

    private static final String DATA_KEY = "data";

    /**
     * Each constant carries the exact type string written into the request, so adding a mail type
     * means adding a constant with its key.
     */
    public enum MAIL_TYPE {
        UPGRADE_REQUEST("UpgradeRequest");

        private final String key;

        MAIL_TYPE(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }

    }

    private final MAIL_TYPE mailType;
    private final String plan;

    public SoapSendMailSimple(MAIL_TYPE mailType, String plan) {
        this.mailType = mailType;
        this.plan = plan;
    }

    @Override
    public String getSoapFile() {
        return "soap_envelope_send_mail_simple.xml";
    }

    @Override
    public String getSoapAction() {
        return "SendMailSimple";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put(DATA_KEY, getData());
    }

    /**
     * Builds, for example, {"type":"UpgradeRequest","plan":"pro"} for UPGRADE_REQUEST with plan
     * "pro". If building the JSON throws, the message is logged and an empty string is sent as
     * data.
     */
    public String getData() {
        JSONObject request = new JSONObject();
        try {
            request.put("type", mailType.getKey());
            request.put("plan", plan);
            return request.toString();
        } catch (JSONException e) {
            DebugLog.e(getClass().getSimpleName(), "getData->" + e.getMessage());
            return "";
        }
    }

    @Override
    public InfoResult onSuccess(WebServiceStatus status) {
        return parseJsonResult();
    }

    @Override
    public InfoResult onError(WebServiceStatus status) {
        super.onError(status);
        return parseJsonResult();
    }

}
