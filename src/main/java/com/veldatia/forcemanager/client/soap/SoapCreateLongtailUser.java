/*
 * SOAP call that creates a user from a LongTailUser against the sign-up endpoint. getData builds
 * the JSON request by string concatenation, escaping the free-text fields with escapeJson. It also
 * reads the company id and language from Settings through ctx. Both user and ctx must therefore be
 * ready when fillSoapParameters runs. Success yields the raw response text or an empty string, and
 * failure yields the status error message.
 */
package com.veldatia.forcemanager.client.soap;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.LongTailUser;

public class SoapCreateLongtailUser extends SoapMethod<String> {
	private LongTailUser user;

	@Override
	public String getSoapFile() {
		return "soap_envelope_create_longtail_user.xml";
	}

	@Override
	public String getDefaultWebServiceEndpoint(Context context) {
		return defaultSignUpURL;
	}

	@Override
	public String onSuccess(WebServiceStatus status) {
		// Returns an empty string both when the status carries an error and when the body is
		// empty, so callers cannot tell these two cases apart.
		if (status.error || TextUtils.isEmpty(embeddedXML)) {
			return "";
		}
		return embeddedXML;
	}

	/**
	 * En caso de error, se llama a este metodo
	 */
	@Override
	public String onError(WebServiceStatus status) {
		super.onError(status);
		return status == null ? "Not available at this moment" : status.errorMessage;
	}

	@Override
	public String getSoapAction() {
		return "CreateLongtailUser";
	}

	@Override
	public void fillSoapParameters() {
		super.fillSoapParameters();
		soapParameters.put(DATA_KEY, getData());
	}

	private String getData() {
		// User values are JSON-escaped and inserted between quotes, and a null field is written as the
		// text null. For example, a null Surname gives "Lastname":"null". Surname is sent under
		// the key Lastname.
		return "{\"Name\":\"" + escapeJson(user.Name) + "\"," +
				"\"Email\":\"" + escapeJson(user.Email) + "\"," +
				"\"Lastname\":\"" + escapeJson(user.Surname) + "\"," +
				"\"IdCompany\":\"" + Settings.getUserEnvironmentId(ctx) + "\"," +
				"\"Phone\":\"" + escapeJson(user.MobilePhone) + "\"," +
				"\"IsAdmin\":\"" + user.IsAdmin + "\"," +
				"\"Language\":\"" + Settings.getUserLanguage(ctx) + "\"}";
	}

	private static String escapeJson(String value) {
		if (value == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public void setUser(LongTailUser user) {
		this.user = user;
	}

	public LongTailUser getUser() {
		return user;
	}

	@Override
	public Boolean useCompression() {
		return false;
	}
}
