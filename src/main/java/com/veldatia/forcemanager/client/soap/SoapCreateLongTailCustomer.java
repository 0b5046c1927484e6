/*
 * SOAP call that creates a new customer account. It targets the sign-up endpoint instead of the
 * default one. The caller supplies data as JSON text. The response is parsed into
 * NewUserInfoResult on both success and error whenever a body is present.
 */
package com.veldatia.forcemanager.client.soap;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.client.parsers.json.operatives.NewUserParser;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.DTO.newUser.NewUserInfoResult;

public class SoapCreateLongTailCustomer extends SoapMethod<NewUserInfoResult> {
    /**
     * Defaults to an empty string, so an unset value still sends a non-null parameter.
     */
    String data = "";

    @Override
    public String getSoapFile() {
        return "soap_envelope_create_long_tail_customer.xml";
    }

    @Override
    public String getDefaultWebServiceEndpoint(Context context) {
        return defaultSignUpURL;
    }

    @Override
    public NewUserInfoResult onSuccess(WebServiceStatus status) {
        // An empty body gives an empty NewUserInfoResult here, but null on the error path.
        if (!TextUtils.isEmpty(embeddedXML)) {
            return NewUserParser.parseFromFile(embeddedXML);
        } else {
            return new NewUserInfoResult();
        }
    }

    @Override
    public NewUserInfoResult onError(WebServiceStatus status) {
        super.onError(status);
        if (!TextUtils.isEmpty(embeddedXML)) {
            return NewUserParser.parseFromFile(embeddedXML);
        } else {
            return null;
        }
    }

    @Override
    public String getSoapAction() {
        return "CreateLongtailCustomer";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put(DATA_KEY, data);
        // The phone number parameter always carries this fixed placeholder instead of a real
        // number.
        soapParameters.put("strCellPhoneNumber", "longtailuser");
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
