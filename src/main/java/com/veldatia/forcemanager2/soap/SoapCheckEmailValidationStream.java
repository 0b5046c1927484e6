/*
 * Sends a CheckExistingEmail request carrying a fixed token and the address held in data, and
 * reads the boolean Result field of the JSON reply.
 */
package com.veldatia.forcemanager2.soap;

import android.text.TextUtils;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class SoapCheckEmailValidationStream extends SoapMethod<Boolean>
{
    private static String SOAP_EMAIL_VALIDATION = "soap_envelope_check_email_validation.xml";
    private static String ACTION_EMAIL_VALIDATION = "CheckExistingEmail";

    private static String TOKEN_KEY = "token";
    private static String DATA_KEY = "data";
    private static String TOKEN = "YOUR_SERVICE_TOKEN";

    /**
     * The email address to check, sent under the data key.
     */
    private String data; //email

    @Override
    public String getSoapFile()
    {
        return SOAP_EMAIL_VALIDATION;
    }

    @Override
    public String getSoapAction()
    {
        return ACTION_EMAIL_VALIDATION;
    }

    @Override
    public void fillSoapParameters()
    {
        super.fillSoapParameters();
        soapParameters.put(TOKEN_KEY, TOKEN);
        soapParameters.put(DATA_KEY, getData());
    }

    @Override
    public Boolean onSuccess(WebServiceStatus wssStatus)
    {
        // A reported error or an empty body yields false without parsing. A body that is not valid
        // JSON also yields false, and a missing Result key gives false through optBoolean's
        // default.
        if (!wssStatus.error && !TextUtils.isEmpty(embeddedXML))
        {
            try
            {
                final JSONObject jsonObject = new JSONObject(embeddedXML);
                return jsonObject.optBoolean("Result");

            } catch (JSONException e)
            {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    @Override
    public Boolean onError(WebServiceStatus wssStatus)
    {
        // Returns null, unlike onSuccess, so a caller can tell a failed call apart from a false
        // answer.
        return null;
    }

    public String getData()
    {
        return data;
    }

    public void setData(String data)
    {
        this.data = data;
    }

}
