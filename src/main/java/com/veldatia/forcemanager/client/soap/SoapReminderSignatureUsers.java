/*
 * Fetches the users still pending signature on one file through the GetSignaturePendingUsers
 * action, sent uncompressed with the file id as providerIdentifierFile. The reply is read by
 * parseJsonResult and turned into a list of SignaturePendingUser by
 * ReminderSignatureUsersListParser. On error the result is null, so callers must check for null
 * rather than for an empty list.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.client.parsers.ReminderSignatureUsersListParser;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.SignaturePendingUser;

import java.util.ArrayList;

public class SoapReminderSignatureUsers extends SoapMethod<ArrayList<SignaturePendingUser>> {

    /**
     * Must be set through setIdentifierFileId before the request is built.
     */
    private String identifierFileId;

    @Override
    public String getSoapFile(){
        return "soap_envelope_get_signature_pending_users.xml";
    }

    @Override
    public String getSoapAction(){
        return "GetSignaturePendingUsers";
    }

    @Override
    public void fillSoapParameters(){
        super.fillSoapParameters();
        soapParameters.put("providerIdentifierFile", identifierFileId);
    }

    @Override
    public ArrayList<SignaturePendingUser> onError(WebServiceStatus error){
        super.onError(error);
        return null;
    }

    @Override
    public ArrayList<SignaturePendingUser> onSuccess(WebServiceStatus error){
        return ReminderSignatureUsersListParser.getRemindersUsersListParser(parseJsonResult());
    }

    @Override
    public Boolean useCompression(){ return false; }

    public void setIdentifierFileId(String identifierFileId){ this.identifierFileId = identifierFileId;}

}
