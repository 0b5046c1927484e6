/*
 * Marks notifications as read through the MarkNotificationsAsRead action, sending only the base
 * parameters. It returns the text of the first XML element in the reply, or an empty string for an
 * empty reply.
 */
package com.veldatia.forcemanager.client.soap;

import android.text.TextUtils;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;

public class SoapMarkNotificationsAsRead extends SoapMethod<String> {


    @Override
    public String getSoapFile() {
        return "soap_envelope_mark_notifications_as_read.xml";
    }

    @Override
    public String getSoapAction() {
        return "MarkNotificationsAsRead";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
    }

    @Override
    public String onSuccess(WebServiceStatus error) {
        String result = "";
        if (!TextUtils.isEmpty(embeddedXML)){
            try{
                // Takes the text between the first ">" and the next "<"; for "<r>done</r>" this
                // gives "done". If the reply has no ">" after which text follows, indexing [1]
                // throws and the whole reply is returned instead.
                result = embeddedXML.split(">")[1].split("<")[0];
            }catch(Exception e){
                result = embeddedXML;
            }
        }
        return result;
    }

    @Override
    public String onError(WebServiceStatus error) {
        super.onError(error);
        return (error == null) ? "Not available at this moment" :  error.errorMessage;
    }
}
