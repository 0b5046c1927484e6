/*
 * Starts a document upload through the REST API. It posts a JSON body naming the file, the node
 * and the related entity, sends the stored device token as a header, and turns the reply into a
 * DocumentAmazon. A successful reply gives the Locator as the url plus the file id, and an
 * unsuccessful one gives the server's ErrorMessage. When the reply cannot be read, the exception
 * is caught and an error message is set on the same object.
 */
package com.veldatia.forcemanager.client.rest;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.managers.FormatManager;
import com.veldatia.forcemanager.model.DocumentAmazon;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class InitializeUploadDocument extends GetBaseRest<DocumentAmazon> {

	private Context context;
	private String docName;
	private String idNode;
	private String relatedEntityType;
	/**
	 * Defaults to "-1" and is replaced only by a non-empty constructor argument, so both null and
	 * "" send -1.
	 */
	private String relatedEntityTypeId = "-1";


	public InitializeUploadDocument(Context context, String docName, String idNode, String relatedEntityType,
			String relatedEntityTypeId) {
		this.context = context;
		this.docName = docName;
		this.idNode = idNode;
		this.relatedEntityType = relatedEntityType;
		if (!TextUtils.isEmpty(relatedEntityTypeId)) {
			this.relatedEntityTypeId = relatedEntityTypeId;
		}
	}

	// fileName
	// idNode
	// relatedEntityId
	// relatedEntityType
	@Override
	String getPostParameters() {
		String result = "";
		try {

			JSONObject jsonKey = new JSONObject();
			// The local time is taken when the body is built, not when the object is constructed,
			// and is formatted as day-month-year with hours, minutes and seconds.
			jsonKey.put("strLocalTime",
					FormatManager.getDateToSendToWebServices(context, System.currentTimeMillis(),
							FormatManager.FORMAT_DATE_WEBSERVICES.DD_MM_YYYY_HH_MM_SS));
			jsonKey.put("blnUseCompression", "false");
			jsonKey.put("intDeviceType", "2");
			jsonKey.put("strClientVersion", SoapMethod.getVersion(context));
			jsonKey.put("deviceGuid", "");
			jsonKey.put("relatedEntityType", relatedEntityType);
			// The server key is relatedEntityId, while its value comes from the field
			// relatedEntityTypeId.
			jsonKey.put("relatedEntityId", relatedEntityTypeId);
			jsonKey.put("idNode", idNode);
			jsonKey.put("fileName", docName);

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

		LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();
		// The token is read from Settings each time the headers are built, so a token refreshed
		// after construction is picked up.
		headers.put("token", Settings.getDeviceFm3Token(context));
		headers.put("Content-Type", "application/json");
		headers.put("Accept", "*/*");

		return headers;
	}

	@Override
	DocumentAmazon parser(String response) throws Exception {
		DocumentAmazon result = new DocumentAmazon();
		try {
			JSONObject json = new JSONObject(response);
			// optBoolean gives false when Successful is missing or not readable as a boolean, so
			// such replies take the ErrorMessage branch.
			ackResponse = json.optBoolean("Successful");
			if (ackResponse) {
				// from locator get url and idFile
				result.setUrl(json.getString("Locator"));
				result.setIdFile(json.getString("IdFile"));
			} else {
				result.setError(json.getString("ErrorMessage"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// After an exception, the error text comes from checkErrorSession for the result's
			// error code when that returns a value; otherwise it is the exception's own message.
			if (checkErrorSession(result.getErrorCode()) != null)
				result.setError(checkErrorSession(result.getErrorCode()).getMessage());
			else
				result.setError(e.getMessage());
		}
		return result;
	}

	@Override
	String getEndPoint() {
		return "commands/media/uploads/initializeUploadDocument";
	}
}
