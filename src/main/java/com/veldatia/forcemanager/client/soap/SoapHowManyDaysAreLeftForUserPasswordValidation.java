/*
 * Asks the server how many days remain for the user's password validation, using the
 * HowManyDaysAreLeftForUserPasswordValidation action sent uncompressed. It sends only the base
 * parameters. Both onSuccess and onError return parseJsonResult(), so an error reply is read the
 * same way as a normal one.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.DTO.InfoResult;

public class SoapHowManyDaysAreLeftForUserPasswordValidation  extends SoapMethod<InfoResult> {

    @Override
    public String getSoapFile() {
        return "soap_envelope_how_many_days_are_left_for_user_password_validation.xml";
    }


    @Override
    public String getSoapAction() {
        return "HowManyDaysAreLeftForUserPasswordValidation";
    }




    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
    }

    @Override
    public InfoResult onError(WebServiceStatus error) {
        super.onError(error);
        return parseJsonResult();
    }

    @Override
    public InfoResult onSuccess(WebServiceStatus error) {
        return parseJsonResult();
    }

    @Override
    public Boolean useCompression() { return false; }
}
