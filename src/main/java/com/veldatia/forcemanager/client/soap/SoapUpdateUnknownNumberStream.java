/*
 * Updates one unknown phone number on the server by serializing the model with Gson into the data
 * parameter. onSuccess reads the JSON response into an InfoResult and fills a CrudResult with the
 * server's error message and the returned id. A flagged failure or an empty body returns an empty
 * CrudResult, and onError returns null.
 */
package com.veldatia.forcemanager.client.soap;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.veldatia.forcemanager.client.specifics.CrudResult;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.DTO.InfoResult;
import com.veldatia.forcemanager.model.DTO.InfoResultError;
import com.veldatia.forcemanager.model.NumberInfo;

import java.util.Arrays;

public class SoapUpdateUnknownNumberStream extends SoapMethod<CrudResult> {

	private NumberInfo model;
    private Gson gson = new Gson();

	@Override
	public String getSoapAction() {
		return "UpdateDisabledPhoneNumber";
	}

	@Override
	public String getSoapFile() {
		return "soap_envelope_update_unknown_number.xml";
	}

	@Override
	public void fillSoapParameters() {
		super.fillSoapParameters();
		soapParameters.put("data", getData());
	}

	private String getData() {
        // Wrapping the model in a list sends a one-element JSON array, [ {...} ], rather than a
        // bare object.
        return gson.toJson(Arrays.asList(model));
	}

	@Override
	public CrudResult onSuccess(WebServiceStatus resultInfo) {
		CrudResult res = new CrudResult();
		if (resultInfo.error || TextUtils.isEmpty(embeddedXML)) {
			return res;
		} else {
            InfoResult infoResult = gson.fromJson(embeddedXML, InfoResult.class);
            InfoResultError errorInfo = infoResult.getErrorDetail();
			if (errorInfo != null) {
                res.error = errorInfo.ErrorMessage;
			}
            // The id is parsed when there is no error detail, or when an error still carries a
            // non-empty id, so both the message and the id can be set.
            if (errorInfo == null || !TextUtils.isEmpty(infoResult.getId())) {
                res.insertId = Long.parseLong(infoResult.getId());
            }
			return res;
		}
	}


	@Override
	public CrudResult onError(WebServiceStatus resultInfo) {
		super.onError(resultInfo);
		return null;
	}

	public void setModel(NumberInfo model) {
		this.model = model;
	}

	public NumberInfo getModel() {
		return model;
	}

	@Override
	public Boolean useCompression(){
		return false;
	}
}
