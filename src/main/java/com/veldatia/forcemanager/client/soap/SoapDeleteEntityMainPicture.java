/*
 * Asks the server to delete an entity's main picture through DeleteEntityMainPicture, sending the
 * entity id and a numeric picture type with compression off. A successful reply is returned as raw
 * text, or as "" when it is empty or flagged as an error. Errors return the status message, or a
 * fixed text when there is no status.
 */
package com.veldatia.forcemanager.client.soap;

import android.text.TextUtils;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;

public class SoapDeleteEntityMainPicture extends SoapMethod<String>
{

	@Override
	public String getSoapAction() {
		return "DeleteEntityMainPicture";
	}

	@Override
	public String getSoapFile() {
		return "soap_envelope_delete_entity_main_picture.xml";
	}
	
	@Override
	public void fillSoapParameters() {
		super.fillSoapParameters();
		soapParameters.put("idEntity", String.valueOf(idEntity));
        // The wire value is the ordinal plus one: CompanyLogo sends "1" and ContacPicture sends
        // "2". Reordering the enum changes what is sent. type must be set before this call, or it
        // throws.
        soapParameters.put("pictureType", String.valueOf(type.ordinal()+1));
	}
    
    public static enum PictureType
    {
		CompanyLogo,
        ContacPicture;
    }

	@Override
	public String onError(WebServiceStatus status) {
		super.onError(status);
        if (status == null) return "Not available at this moment";
		return status.errorMessage;
	}

	@Override
	public String onSuccess(WebServiceStatus status) {
		if (status.error || TextUtils.isEmpty(embeddedXML))
			return "";
		return embeddedXML;
	}
	
	private long idEntity;
	private PictureType type;
	public void setIdEntity(long idEntity) {
		this.idEntity = idEntity;
	}
    public void setType(PictureType type) {
		this.type = type;
	}

	@Override
	public Boolean useCompression() {
		return false;
	}
}
