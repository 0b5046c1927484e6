/*
 * Performs the REST login request. The body is a JSON object built from the stored user name,
 * hash, language and locale, and it is posted with a JSON content type to the authentication
 * endpoint. parser reads the status of the reply. On an acknowledged reply it returns the session
 * token and stores its expiration in Settings; otherwise it returns an empty string.
 */
package com.veldatia.forcemanager.client.rest;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.Settings;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class GetLoginFM3 extends GetBaseRest<String> {
	private Context context;

	public GetLoginFM3(Context context) {
		this.context = context;
	}

	@Override
	String getPostParameters() {
		String result = "";
		try {

			JSONObject jsonKey = new JSONObject();
			jsonKey.put("user", Settings.getUserName(context));
			jsonKey.put("pass", Settings.getAuthHashExternalOverAuthHash(context));
			jsonKey.put("language", Settings.getUserLanguage(context));
			jsonKey.put("locate", Settings.getParameter(context, "Locale", ""));
			// If building the JSON fails, the exception is printed and an empty body is returned.
			result = jsonKey.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	RequestMetod getRequestMethod() {
		return RequestMetod.POST;
	}

	@Override
	String getGetParameters() {
		return "";
	}

	@Override
	LinkedHashMap<String, String> getHeaders() {

		LinkedHashMap<String, String> headers = new LinkedHashMap<>();
		headers.put("Content-Type", "application/json");
		return headers;
	}

	@Override
	String parser(String response) throws Exception {
		JSONObject json = new JSONObject(response);
		// ackResponse is an inherited field, and a status of ack in any letter case counts as
		// acknowledged.
		ackResponse = ("ack".equalsIgnoreCase(json.getString("status")));

		String token = "";
		if (ackResponse) {
			JSONObject jsonData = json.getJSONObject("data");
			token = jsonData.optString("SessionToken");
			// The expiration is read and stored only when a non-empty token came back.
			if (!TextUtils.isEmpty(token)) {
				// ExpirationDate may come wrapped as "/Date(millis)/"
				String expirationDate = jsonData.getString("ExpirationDate");
				if (expirationDate.contains("(")) {
					// Takes the text between the first "(" and the next ")", so "/Date(12345)/"
					// yields "12345". A value without "(" is stored unchanged.
					expirationDate = expirationDate.split("\\(")[1].split("\\)")[0];
				}
				Settings.setExpiredDeviceFm3Token(context, expirationDate);
			}
		}
		return token;
	}

	@Override
	String getEndPoint() {
		return "commands/security/authentication/requestLogin?";
	}
}
