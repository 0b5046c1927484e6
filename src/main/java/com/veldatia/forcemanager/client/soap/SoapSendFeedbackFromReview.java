/*
 * Describes one SOAP call that sends review feedback. The base class is given the envelope
 * template and action name, the request's data parameter is filled with a fixed JSON body, and the
 * response is reduced to a Boolean.
 */
package com.veldatia.forcemanager.client.soap;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.DTO.InfoResult;

import org.json.JSONException;
import org.json.JSONObject;

public class SoapSendFeedbackFromReview extends SoapMethod<Boolean> {



    private static String DATA_KEY = "data";
    private static String SOAP_SEND_FEEDBACK = "soap_envelope_send_feedback_review.xml";
    private static String ACTION_SEND_FEEDBACK = "SendFeedbackFromReview";

    @Override
    public String getSoapFile() {
        return SOAP_SEND_FEEDBACK;
    }


    @Override
    public String getSoapAction() {
        return ACTION_SEND_FEEDBACK;
    }

    private Gson gson = new Gson();

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put(DATA_KEY, getData());
    }

    @Override
    public Boolean onSuccess(WebServiceStatus webServiceStatus) {
        // True needs both no reported error and a non-empty embedded payload; an error flag or an
        // empty body yields false. A malformed payload makes Gson throw rather than return false.
        if (!webServiceStatus.error && !TextUtils.isEmpty(embeddedXML)) {
            InfoResult webServiceResultSimple = gson.fromJson(embeddedXML, InfoResult.class);
            webServiceResultSimple.getErrorDetail();
            return true;
        } else {
            return false;
        }

    }

    public String getData() {
        // Always produces {"feedback":{"enjoy":"no"}}; no input changes it, so every call sends
        // the same feedback.
        JSONObject idQoJson = new JSONObject();
        JSONObject enjoyObject = new JSONObject();
        try {
            enjoyObject.put("enjoy", "no");
            idQoJson.put("feedback", enjoyObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }



        return idQoJson.toString();
    }

}
