/*
 * Requests the user's configuration over SOAP, sending a key derived from the stored hash, the
 * encrypted password, the push token, the device model and the OS release. execute fetches and
 * unpacks the response, retries once on an HTTP 400, and passes a usable body to onSuccess.
 * onSuccess parses that body with GetConfigParser and returns its config flag. The hash, password
 * and optional push token must be set before the parameters are filled, together with ctx, which
 * execute assigns.
 */
package com.veldatia.forcemanager.client.soap;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.parsers.GetConfigParser;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.utils.DebugLog;

import java.io.UnsupportedEncodingException;

public class SoapGetConfig extends SoapMethod<Boolean> {

	private String hash;
	private String password;
	private String pushToken;

	@Override
	public String getSoapAction() {return "GetConfig";}

	@Override
	public String getSoapFile() {
		return "soap_envelope_get_config.xml";
	}

	@Override
	public void fillSoapParameters() {
		super.fillSoapParameters();
		soapParameters.put("hash", getUserKey(ctx, hash));
		soapParameters.put("LDAPKey", Settings.getEncryptUserPassword(ctx, hash, password));

		soapParameters.put("strPushToken", pushToken);
		soapParameters.put("strDeviceDetails", Build.MODEL);
		soapParameters.put("strSOVersion", Build.VERSION.RELEASE);
	}

	public void setPushToken(String pushToken) {
		this.pushToken = pushToken;
	}

	@Override
	public Boolean onSuccess(WebServiceStatus resultInfo) {
		// Create parser and try to read the config
		if (embeddedXML.length() > 100) {//Check if response is valid.
			// The parser is fetched again for each step, so the config is read back from the
			// parser's own state after parsing; a failed parse or a missing config also ends in
			// onError.
			if (		GetConfigParser
					.getInstance(ctx)
					.parseXML(embeddedXML) &&
					GetConfigParser.getInstance(ctx)
					.getConfig()!=null
					) {
				return GetConfigParser.getInstance(ctx).getConfig();
			} else {
				return onError(resultInfo);
			}
		} else {
			return onError(resultInfo);
		}
	}

	@Override
	public Boolean onError(WebServiceStatus resultInfo) {
		// The log records the status's earlier message before the next line replaces it with the
		// raw response body.
		DebugLog.e(SoapLogin.class.getName(), resultInfo.errorMessage);

		resultInfo.error = true;
		resultInfo.errorMessage = embeddedXML;
		return false;
	}

	public Boolean execute(WebServiceStatus resultInfo, Context ctx, boolean allowRecursive) {
		this.ctx = ctx;

		String url = getDefaultWebServiceEndpoint(ctx);

		if (!forceStopRequest) embeddedXML = getEmbeddedXML(ctx, getEnvelope(), getSoapAction(), url);
		if (!forceStopRequest) embeddedXML = unZipEmbeddedXML(embeddedXML, useCompression());
		if (TextUtils.isEmpty(pushToken) && !forceStopRequest){
			embeddedXML = controlError(embeddedXML, ctx);
		}

		if (forceStopRequest) {
			embeddedXML = "";
		}

		// The body is re-read as UTF-8 from its receiveCharset bytes; both are UTF-8 here, so the
		// text comes back unchanged, and an unsupported charset leaves it as it was.
		try {
			embeddedXML = new String(embeddedXML.getBytes(receiveCharset()), "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}

		Settings.setStopLoggers(ctx, false);

		// Check if server response is valid
		if (embeddedXML != null && !embeddedXML.startsWith("Error") && !embeddedXML.equals("")) {
			return onSuccess(resultInfo);
		} else {
			int status = getHttpStatus();
			// An HTTP 400 gets one retry: the nested call passes allowRecursive false, so a second
			// 400 goes to onError.
			if (status == 400 && allowRecursive) {
				return execute(resultInfo, ctx, false);
			} else {
				return onError(resultInfo);
			}
		}
	}

	@Override
	public Boolean execute(WebServiceStatus resultInfo, Context ctx) {
		return execute(resultInfo, ctx, true);
	}

	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getHttpStatus() {
		return lastStatus;
	}

	@Override
	public String receiveCharset() {
		return "UTF-8";
	}
}
