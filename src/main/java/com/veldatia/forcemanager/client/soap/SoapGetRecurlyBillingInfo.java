/*
 * Fetches billing info over SOAP without compression and returns the response body as a string, or
 * an empty string when the call is flagged as failed or the body is empty.
 */
package com.veldatia.forcemanager.client.soap;

import android.text.TextUtils;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;

public class SoapGetRecurlyBillingInfo extends SoapMethod<String> {

	@Override
	public String getSoapAction(){
		return "GetRecurlyBillingInfo";
	}

	@Override
	public String getSoapFile() {
		return "soap_envelope_get_recurly_billing_info.xml";
	}

	@Override
	public void fillSoapParameters() {
		super.fillSoapParameters();
	}

	@Override
	public String onSuccess(WebServiceStatus resultInfo) {
		if (resultInfo.error || TextUtils.isEmpty(embeddedXML)) {
			return "";
		}
		return embeddedXML;
	}


	@Override
	public String onError(WebServiceStatus resultInfo) {
		super.onError(resultInfo);
		// With no status object a fixed message is returned; otherwise the caller gets the
		// status's error message.
		if (resultInfo == null) {
			return "Not available at this moment";
		} else {
			return resultInfo.errorMessage;
		}
	}

	@Override
	public Boolean useCompression(){
		return false;
	}
}
