/*
 * Reports acceptance or rejection of an agreement through the SetAgreement SOAP action and answers
 * with a Boolean. Callers set the token, agreement id and accepted value. fillSoapParameters sends
 * these together with the contract XML, which ContractsManager provides through the context, as
 * the data parameter. onSuccess returns false when the status carries an error or the embedded
 * reply is empty. Otherwise it parses the reply into an InfoResult with Gson and returns true.
 */
package com.veldatia.forcemanager.client.soap;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.managers.ContractsManager;
import com.veldatia.forcemanager.model.DTO.InfoResult;

public class SoapSetAgreement extends SoapMethod<Boolean> {
    private static String SOAP_SET_AGREEMENTS = "soap_envelope_set_agreement.xml";
    private static String ACTION_SET_AGREEMENTS = "SetAgreement";
    private static String TOKEN_KEY = "token";
    private static String ID_KEY = "idAgreement";
    private static String ACCEPTED_KEY = "accepted";

    private String token;
    private long idAgreement;
    /**
     * An int rather than a boolean, passed to the request unchanged.
     */
    private int accepted;

    private Gson gson = new Gson();

    @Override
    public String getSoapFile() {
        return SOAP_SET_AGREEMENTS;
    }

    @Override
    public String getSoapAction() {
        return ACTION_SET_AGREEMENTS;
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put(DATA_KEY, getData());
        soapParameters.put(TOKEN_KEY, getToken());
        // Numbers go out as decimal text: idAgreement 42 becomes "42" and accepted 1 becomes "1",
        // and fields never set are sent as "0".
        soapParameters.put(ID_KEY, String.valueOf(getIdAgreement()));
        soapParameters.put(ACCEPTED_KEY, String.valueOf(getAccepted()));

    }

    @Override
    public Boolean onSuccess(WebServiceStatus status) {
        if (status.error || TextUtils.isEmpty(embeddedXML)) {
            return false;
        } else {
            // A reply that is not valid JSON for InfoResult makes Gson throw here, and this method
            // does not catch it.
            InfoResult result = gson.fromJson(embeddedXML, InfoResult.class);
            result.getErrorDetail();

            return true;
        }

    }

    public String getData() {
        return ContractsManager.getXmlContract(getCtx());

    }


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getIdAgreement() {
        return idAgreement;
    }

    public void setIdAgreement(long idAgreement) {
        this.idAgreement = idAgreement;
    }

    public int getAccepted() {
        return accepted;
    }

    public void setAccepted(int accepted) {
        this.accepted = accepted;
    }
}
