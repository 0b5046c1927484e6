/*
 * Describes the GetAuthenticationToken SOAP call. fillSoapParameters adds the email, the local
 * time, the compression flag, the password and the authentication type to the base parameters.
 * onSuccess parses the embedded reply into an InfoResult. The setters must be called before the
 * parameters are filled, because fillSoapParameters reads the fields at that moment.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.client.parsers.json.operatives.InfoParser;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.DTO.InfoResult;

public class SoapAuthToken extends SoapMethod<InfoResult> {

	public String Email;
	private String password;
	private String securityKey;
	private String authenticationType;

	@Override
	public void fillSoapParameters() {
		super.fillSoapParameters();
		soapParameters.put("email", Email);
		soapParameters.put("strLocalTime", generateLocalTime());
		// useCompression is overridden below to return false, so the text "false" is always sent
		// here.
		soapParameters.put("blnUseCompression", useCompression().toString());
		soapParameters.put("password", password);
		soapParameters.put("authenticationType", authenticationType);
	}

	@Override
	public InfoResult onSuccess(WebServiceStatus status) {
		InfoResult data = InfoParser.parseResultFromFile(embeddedXML, String.class);
		// A reply that cannot be parsed is treated as a failure and handed to onError with the
		// same status.
		if (data == null) {
			return onError(status);
		}
		return data;
	}

	@Override
	public Boolean useCompression() {
		return false;
	}

	@Override
	public String getSoapFile() {
		return "soap_envelope_auth_token.xml";
	}

	/**
	 * Both this setter and setSecurityKey write the same field.
	 */
	public void setsecurityKey(String securityKey) {
		this.securityKey = securityKey;
	}

	public String getSecurityKey() {
		return securityKey;
	}

	public void setSecurityKey(String securityKey) {
		this.securityKey = securityKey;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getAuthenticationType() {
		return authenticationType;
	}

	public void setAuthenticationType(String authenticationType) {
		this.authenticationType = authenticationType;
	}

	@Override
	public String getSoapAction() {
		return "GetAuthenticationToken";
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}
}
