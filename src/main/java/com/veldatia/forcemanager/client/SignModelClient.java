/*
 * Requests signatures for an offer through SoapGetOfertaSignature on a worker thread. The caller
 * sets the offer id, signed items list, entity text and email subject through the setters, then
 * run copies them into a new SOAP request, signals start, and stores the reply as a list of
 * confirm responses. Finish is signalled only when the status carries no error message and a list
 * came back.
 */
package com.veldatia.forcemanager.client;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.client.soap.SoapGetOfertaSignature;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.sign.SignItemCofirmResponse;
import com.veldatia.forcemanager.model.sign.SignedItemsList;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;

import java.util.ArrayList;

public class SignModelClient extends BaseClient {

//------------------------------------------------------------------------------------
// # region Private and Public Members
//------------------------------------------------------------------------------------

    private String idOferta;
    /**
     * Starts as an empty list so getResult is non-null before any run; each run replaces it with
     * the reply, which may be null.
     */
    private ArrayList<SignItemCofirmResponse> result = new ArrayList<>();
    private SignedItemsList signedItemsList;
    private String entityTypeText;
    private String emailSubject;
    private Context context;

    //------------------------------------------------------------------------------------
// # region Constructors and initialization
//------------------------------------------------------------------------------------

    public SignModelClient(Context context, ThreadExecutor threadExecutor, MainThreadImpl mainThread) {
        super(threadExecutor, mainThread);
        this.context = context;
    }



//------------------------------------------------------------------------------------
// # region Client implementation
//------------------------------------------------------------------------------------

    public Object getResult() {
        return result;
    }


    @Override
    public void run() {
        notifyInit();
        WebServiceStatus status = new WebServiceStatus();
        SoapGetOfertaSignature soap = new SoapGetOfertaSignature();
        soap.setIdquote(idOferta);
        soap.setSignedItemsList(signedItemsList);
        soap.setEntity(entityTypeText);
        soap.setEmailSubject(emailSubject);
        // The reply is cast to ArrayList; a reply of another type throws a ClassCastException that
        // run does not catch.
        result = (ArrayList<SignItemCofirmResponse>) soap.execute(status, context);

        // A set error message fails the call even if a list came back; a null list with no message
        // fails with an exception carrying that empty or null text.
        if (!TextUtils.isEmpty(status.errorMessage) || result == null)
            notifyError(new Exception(status.errorMessage));
        else
            notifyFinish();
    }
//------------------------------------------------------------------------------------
// # region Properties setter and getter
//------------------------------------------------------------------------------------
    public void setIdOferta(String idOferta) {
        this.idOferta = idOferta;
    }

    public String getIdOferta() {
        return idOferta;
    }

    public SignedItemsList getSignedItemsList() {
        return signedItemsList;
    }

    public void setSignedItemsList(SignedItemsList signedItemsList) {
        this.signedItemsList = signedItemsList;
    }

    public String getEntityTypeText() {
        return entityTypeText;
    }

    public void setEntityTypeText(String entityTypeText) {
        this.entityTypeText = entityTypeText;
    }

    /**
     * The argument is stored as the email subject sent with the request.
     */
    public void setEmailSubject(String condItemsText) {
        this.emailSubject = condItemsText;
    }

    public String getEmailSubject() {
        return emailSubject;
    }


//------------------------------------------------------------------------------------
}
