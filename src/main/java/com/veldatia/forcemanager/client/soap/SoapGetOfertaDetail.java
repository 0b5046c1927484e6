/*
 * Fetches the detail lines of one offer by id over SOAP and parses them with the shared
 * GetOfertasDetailParser. A failed parse and a null result list both fall back to onError, which
 * returns an empty LinkedList.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.client.parsers.GetOfertasDetailParser;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.OfertaDetail;

import java.util.LinkedList;
import java.util.List;

public class SoapGetOfertaDetail extends SoapMethod<List<OfertaDetail>> {

	Long idOferta;

	@Override
	public void fillSoapParameters() {
		super.fillSoapParameters();
		// idOferta must be set before the parameters are filled, because calling toString on a
		// null id throws a NullPointerException.
		soapParameters.put("idOferta", idOferta.toString());
	}

	@Override
	public List<OfertaDetail> onError(WebServiceStatus status) {
		super.onError(status);
		return new LinkedList<OfertaDetail>();
	}

	@Override
	public List<OfertaDetail> onSuccess(WebServiceStatus status) {
		// All three getInstance calls return the same parser, so the list returned is the one that
		// this parse just filled.
		if (GetOfertasDetailParser.getInstance(ctx).parseXML(embeddedXML)) {
			if (GetOfertasDetailParser.getInstance(ctx).getRet() != null) {
				return GetOfertasDetailParser.getInstance(ctx).getRet();
			} else
				return onError(status);
		} else
			return onError(status);
	}

	@Override
	public String getSoapFile() {
		return "soap_envelope_get_ofertas_detail.xml";
	}

	public Long getIdOferta() {
		return idOferta;
	}

	public void setIdOferta(Long idOferta) {
		this.idOferta = idOferta;
	}

	@Override
	public String getSoapAction() {
		return "GetOfertaDetail";
	}
}
