/*
 * Older signature request for an offer: the caller sets the contact's first and last name, email,
 * phone, the offer id and a mode, and run copies them into a SoapGetOfertaSignatureOld request.
 * run signals start, sends the request and keeps the returned text as the result. Finish follows
 * only when the status has no error message and the text is not null.
 */
package com.veldatia.forcemanager.client;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.client.soap.SoapGetOfertaSignatureOld;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;

public class SignModelClientOld extends BaseClient {

//------------------------------------------------------------------------------------
// # region Private and Public Members
//------------------------------------------------------------------------------------

    private SoapGetOfertaSignatureOld.MODE mode;
    private String firstName;
    private String email;
    private String phone;
    private String idOferta;
    /**
     * Starts as an empty string so getResult returns text before any run; a run may replace it
     * with null, which is then reported as an error.
     */
    private String result = "";
    private String lastName;
    private Context context;

//------------------------------------------------------------------------------------
// # region Constructors and initialization
//------------------------------------------------------------------------------------

    public SignModelClientOld(Context context, ThreadExecutor threadExecutor, MainThreadImpl mainThread) {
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
        SoapGetOfertaSignatureOld soap = new SoapGetOfertaSignatureOld();
        soap.setEmail(email);
        soap.setFirstname(firstName);
        soap.setIdquote(idOferta);
        soap.setMode(mode);
        soap.setPhone(phone);
        soap.setLastname(lastName);

        // Errors are detected only through status.errorMessage and a null reply; an exception
        // thrown by execute is not caught in run.
        result = soap.execute(status, context);

        // An empty or null message together with a null reply still fails, with an exception
        // carrying that message.
        if (!TextUtils.isEmpty(status.errorMessage) || result == null)
            notifyError(new Exception(status.errorMessage));
        else
            notifyFinish();
    }
//------------------------------------------------------------------------------------
// # region Properties setter and getter
//------------------------------------------------------------------------------------

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setIdOferta(String idOferta) {
        this.idOferta = idOferta;
    }

    /**
     * The mode is passed through unchanged to the request; null is not checked here.
     */
    public void setMode(SoapGetOfertaSignatureOld.MODE mode) {
        this.mode = mode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

//------------------------------------------------------------------------------------
}
