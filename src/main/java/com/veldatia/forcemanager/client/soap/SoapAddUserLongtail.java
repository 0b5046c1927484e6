/*
 * SOAP call that activates the user identified by idUser, which must be set before the request is
 * built. Success returns the raw response text, or an empty string when the status reports an
 * error or the body is empty. Failure returns the status error message.
 */
package com.veldatia.forcemanager.client.soap;

import android.text.TextUtils;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;

public class SoapAddUserLongtail extends SoapMethod<String> {
	private long idUser;

	public void setIdUser(long idUser) {
		this.idUser = idUser;
	}

	@Override
	public String getSoapFile() {
		return "soap_envelope_add_users_longtail.xml";
	}

	@Override
	public String onSuccess(WebServiceStatus status) {
		if (status.error || TextUtils.isEmpty(embeddedXML)) {
			return "";
		}
		return embeddedXML;
	}

	@Override
	public String onError(WebServiceStatus status) {
		super.onError(status);
		return status == null ? "Not available at this moment" : status.errorMessage;
	}

	@Override
	public String getSoapAction() {
		return "ActivateLongtailUser";
	}

	@Override
	public void fillSoapParameters() {
		super.fillSoapParameters();
		// The id is sent as a quoted string inside a JSON object, so id 42 gives {"Id":"42"}. An
		// unset id sends 0.
		soapParameters.put(DATA_KEY, "{\"Id\":\"" + idUser + "\"}");
	}

	@Override
	public Boolean useCompression() {
		return false;
	}
}
