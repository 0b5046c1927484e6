/*
 * Streams the disabled phone number list through the SoapEntitiesStream base class, supplying the
 * action name, the envelope template and a PhoneNumberListJsonParser for the response body. It
 * adds no filter, ordering or parameters beyond the base ones.
 */
package com.veldatia.forcemanager.client.soap;

import android.content.Context;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager2.soap.SoapEntitiesStream;
import com.veldatia.forcemanager2.soap.parser.Parser;
import com.veldatia.forcemanager2.soap.parser.PhoneNumberListJsonParser;

import java.util.HashMap;

public class SoapGetDisabledPhoneNumberListStream extends SoapEntitiesStream {

	@Override
	public String getSoapAction(){
		return "GetDisabledPhoneNumberList";
	}

	@Override
	public void fillSoapParameters() {
		super.fillSoapParameters();
	}

	@Override
	protected Parser getEntityXmlParser(Context ctx, String embeddedXML) {
		return new PhoneNumberListJsonParser(ctx, embeddedXML);
	}

	@Override
	protected String getSoapEnvelope(Context ctx) {
		return SoapMethod.fileToString(ctx, "soap_envelope_disabled_phone_numbers.xml");
	}

	@Override
	protected HashMap<String, Object> getEntitiesFilter() {
		// An empty map means no entity filter, which matches isFiltered returning false.
		return new HashMap<>();
	}

	public String getOrderInfo() {
		return "";
	}

	public boolean isFiltered() {
		return false;
	}
}
