/*
 * Requests electronic signing of a quote over SOAP. fillSoapParameters adds the quote id and a
 * JSON data string describing the entity, the email subject and each signer. The embedded reply is
 * also JSON. When its State is "1", the Result array becomes a list of per-signer confirmations
 * holding email, status and recipient URL. Otherwise the server's message is copied into the
 * status and null is returned; onError also returns null.
 */
package com.veldatia.forcemanager.client.soap;

import android.text.TextUtils;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.sign.SignItem;
import com.veldatia.forcemanager.model.sign.SignItemCofirmResponse;
import com.veldatia.forcemanager.model.sign.SignedItemsList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoapGetOfertaSignature extends SoapMethod<ArrayList<SignItemCofirmResponse>> {

	/**
	 * The quote id is sent twice: as the idOferta parameter and as entity_id inside the data JSON.
	 */
	private String idquote;
	private SignedItemsList signedItemsList;
	private String entity;
	private String emailSubject;

	@Override
	public void fillSoapParameters() {
		super.fillSoapParameters();
		soapParameters.put(DATA_KEY, getData());
		soapParameters.put("idOferta", idquote);
	}

	private String getData() {

		JSONObject obj = new JSONObject();
		try {
			obj.put("entity", entity);
			obj.put("entity_id", idquote);
			obj.put("emailSubject", emailSubject);

			JSONArray arr = new JSONArray();

			// signedItemsList must be set before the parameters are filled. Each item becomes one
			// signer object, in list order.
			for (SignItem item : signedItemsList.getSignedItemsList()) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("firstname", item.getName());
				jsonObject.put("lastname", item.getLastname());
				jsonObject.put("email", item.getEmail());
				jsonObject.put("mode", item.getSignType());
				jsonObject.put("tag", item.getTag());
				// Position and page are sent only when they are greater than zero, so a value of 0
				// or less leaves that key out of the signer entirely.
				if (item.getxPosition() > 0) {
					jsonObject.put("xPosition", item.getxPosition());
				}
				if (item.getyPosition() > 0) {
					jsonObject.put("yPosition", item.getyPosition());
				}
				if (item.getSignaturePage() > 0) {
					jsonObject.put("signaturePage", item.getSignaturePage());
				}
				arr.put(jsonObject);
			}

			obj.put("signers", arr);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return obj.toString();
	}

	@Override
	public ArrayList<SignItemCofirmResponse> onSuccess(WebServiceStatus status) {
		try {
			JSONObject jsonObject = new JSONObject(embeddedXML);
			// optString turns a numeric State of 1 into "1", so both the number and the string
			// forms match.
			if ("1".equalsIgnoreCase(jsonObject.optString("State"))) {
				// A Result that is missing or is not an array makes getJSONArray throw, which ends
				// in the catch below with the message Error_.
				return getItemResponse(jsonObject.getJSONArray("Result"));
			} else {
				status.errorMessage = jsonObject.optString("ErrorMessage");
				// ErrorMessage is preferred, and Message is used only when ErrorMessage is missing
				// or empty.
				status.errorMessage = TextUtils.isEmpty(status.errorMessage) ? jsonObject.optString("Message")
						: status.errorMessage;
			}
		} catch (Exception e) {
			e.printStackTrace();
			status.errorMessage = "Error_";
		}
		return null;
	}

	private ArrayList<SignItemCofirmResponse> getItemResponse(JSONArray jsonArray) {

		ArrayList<SignItemCofirmResponse> result = new ArrayList<>();
		// A null array gives an empty list. An entry that is not a JSON object is skipped, and the
		// remaining entries are still read.
		if (jsonArray != null) {
			for (int infoIndex = 0; infoIndex < jsonArray.length(); infoIndex++) {
				SignItemCofirmResponse signItemCofirmResponse = new SignItemCofirmResponse();
				try {
					JSONObject obj = jsonArray.getJSONObject(infoIndex);
					signItemCofirmResponse.setEmail(obj.optString("email"));
					signItemCofirmResponse.setStatus(obj.optString("status"));
					signItemCofirmResponse.setUrl(obj.optString("recipientUrl"));
					result.add(signItemCofirmResponse);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	@Override
	public ArrayList<SignItemCofirmResponse> onError(WebServiceStatus status) {
		super.onError(status);
		return null;
	}

	@Override
	public String getSoapFile() {
		return "soap_envelope_oferta_sign.xml";
	}

	public void setIdquote(String idquote) {
		this.idquote = idquote;
	}

	public void setSignedItemsList(SignedItemsList signedItemsList) {
		this.signedItemsList = signedItemsList;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}
	
	public String getEntity() {
		return entity;
	}

	public void setEmailSubject(String emailSubject) {
		this.emailSubject = emailSubject;
	}
	
	public String getEmailSubject() {
		return emailSubject;
	}

	public enum MODE {
		email, iframe
	}

	@Override
	public String getSoapAction() {
		return "OfertaSignuature";
	}
}
