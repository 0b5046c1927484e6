/*
 * Fetches company account data for one environment id through GetCompanyDataEnvironment. Gson maps
 * the first element of the reply's "Result" JSON array to an AccountInfo. An empty reply or any
 * parse failure yields null, and onError is not called.
 */
package com.veldatia.forcemanager.client.soap;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.veldatia.forcemanager.client.rest.AccountInfo;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;

import org.json.JSONObject;

public class SoapGetCompanyDataEnvironment extends SoapMethod<AccountInfo> {

    private int idEnvironment;

    @Override
	public String getSoapFile() {
		return "soap_envelope_get_company_data.xml";
	}

    @Override
    public String getSoapAction() {
		return "GetCompanyDataEnvironment";
	}

	@Override
	public void fillSoapParameters() {
		super.fillSoapParameters();
        soapParameters.put("idEnvironment", String.valueOf(idEnvironment));
	}

    @Override
    public AccountInfo onSuccess(WebServiceStatus status) {
        AccountInfo accountInfo = null;
        if (!TextUtils.isEmpty(this.embeddedXML)) {
            try {
                JSONObject reader = new JSONObject(this.embeddedXML);

                // A missing "Result" makes optJSONArray return null, so the get throws; an empty
                // array throws JSONException. Both are caught below and leave accountInfo null.
                // For {"Result":[{...}]}, the single object is the one mapped.
                String result = reader.optJSONArray("Result").get(0).toString();

                Gson gson = new Gson();

                accountInfo = gson.fromJson(result, AccountInfo.class);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        return accountInfo;
    }

    public void setIdEnvironment(int id)
    {
        idEnvironment = id;
    }
}
