/*
 * Requests signing of a quote for a single signer over SOAP, sending one hand-built JSON data
 * string whose entity is fixed to "oferta". A reply whose State is "1" returns its Result string.
 * Other replies and unreadable ones set status.errorMessage and return null. onError instead
 * returns the status message, or a fixed text when the status is null.
 */
package com.veldatia.forcemanager.client.soap;

import android.text.TextUtils;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;

import org.json.JSONObject;

public class SoapGetOfertaSignatureOld extends SoapMethod<String> {

	private String idquote;
	private MODE mode;
	private String email;
	private String phone;
	private String firstname;
	private String lastname;

	@Override
	public void fillSoapParameters() {
		super.fillSoapParameters();
		soapParameters.put(DATA_KEY, getData());
		soapParameters.put("idOferta", idquote);
	}

	private String getData() {
		// The JSON is assembled by string concatenation. Every value goes through escape, so
		// quotes or backslashes inside names or emails stay inside their string literal. mode is
		// written by its enum constant name, either email or iframe.
		return "{" +
				"    \"entity\": \"oferta\"," +
				"    \"entity_id\": \"" + escape(idquote) + "\", " +
				"     \"mode\": \"" + escape(mode) + "\", " +
				"    \"email\": \"" + escape(email) + "\", " +
				"    \"phone\": \"" + escape(phone) + "\", " +
				"    \"firstname\": \"" + escape(firstname) + "\", " +
				"    \"lastname\": \"" + escape(lastname) + "\" " +
				"}";
	}

	// Escapes a value for use inside a JSON string literal; null becomes "null"
	private static String escape(Object value) {
		String quoted = JSONObject.quote(String.valueOf(value));
		// JSONObject.quote wraps the escaped text in double quotes, and dropping the first and
		// last character leaves only the body, so a"b becomes a\"b.
		return quoted.substring(1, quoted.length() - 1);
	}

	@Override
	public String onSuccess(WebServiceStatus status) {
		try {
			JSONObject jsonObject = new JSONObject(embeddedXML);
			// A missing State yields "", which does not match, so the reply takes the error
			// branch.
			if (jsonObject.optString("State").equals("1")) {
				// getString throws when Result is absent, and that case ends in the catch below
				// with the message Error_.
				return jsonObject.getString("Result");
			} else {
				status.errorMessage = jsonObject.optString("ErrorMessage");
				status.errorMessage = TextUtils.isEmpty(status.errorMessage) ? jsonObject.optString("Message")
						: status.errorMessage;
			}
		} catch (Exception e) {
			e.printStackTrace();
			status.errorMessage = "Error_";
		}
		return null;
	}

	@Override
	public String onError(WebServiceStatus status) {
		super.onError(status);
		// Returns the message already stored in the status, so a failure passed through onSuccess
		// keeps the ErrorMessage or Message text copied there.
		return status == null ? "Not available at this moment" : status.errorMessage;
	}

	@Override
	public String getSoapFile() {
		return "soap_envelope_oferta_sign_old.xml";
	}

	public void setIdquote(String idquote) {
		this.idquote = idquote;
	}

	public void setMode(MODE mode) {
		this.mode = mode;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public enum MODE {
		email, iframe
	}

	@Override
	public String getSoapAction() {
		return "OfertaSignuature";
	}
}
