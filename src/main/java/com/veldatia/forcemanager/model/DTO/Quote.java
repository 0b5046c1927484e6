/*
 * Maps a quote's JSON object onto the Oferta model. getOferta copies each key into the matching
 * Oferta setter, mostly through optString, so missing keys become empty strings rather than
 * errors. The public fields mirror the same key names but are not filled by that method.
 */
package com.veldatia.forcemanager.model.DTO;

import android.text.TextUtils;

import com.veldatia.forcemanager.model.Oferta;

import org.json.JSONException;
import org.json.JSONObject;

public class Quote extends Entity {

	public String Asunto;
	public String Contacto;
	public String Descuento1;
	public String Descuento2;
	public String Descuento3;
	public String Descuento4;
	public String Empresa;
	public String Enviada;
	public String Expediente;
	public String Ganada;
	public String ORDENEntorno;
	public String ORDENUser;
	public String ORDENUserModificado;
	public String idContacto;
	public String idEmpresa;
	public String idEntorno;
	public String idExpediente;
	public String idResponsable;
	public String idUsuario;
	public String idtipooferta;
	public String internalcomment;
	public String numero;
	public String responsable;
	public String tipoEmpresa;
	public String tipooferta;
	public String valor;

	/**
	 * Builds a new Oferta from objDTO; a null objDTO yields a fresh, unfilled Oferta instead of
	 * null, so callers never get null back.
	 */
	public static com.veldatia.forcemanager.model.Oferta getOferta(JSONObject objDTO) throws JSONException {

		Oferta oferta = new Oferta();
		if (objDTO != null) {
			// optLong gives 0 when id is missing or not a number.
			oferta.setId(objDTO.optLong("id"));
			oferta.setFcreado(objDTO.optString("fcreado"));
			oferta.setFmodificado(objDTO.optString("fmodificado"));
			oferta.setUserContacts(objDTO.optString("contactIdList"));
			oferta.setUserContactsName(objDTO.optString("contactList"));
			oferta.setNumero(objDTO.optString("numero"));
			oferta.setAsunto(objDTO.optString("Asunto"));
			oferta.setValor(objDTO.optString("valor"));
			oferta.setEmpresa(objDTO.optString("Empresa"));
			oferta.setExpediente(objDTO.optString("Expediente"));
			oferta.setContacto(objDTO.optString("Contacto"));
			oferta.setGanada(objDTO.optString("Ganada"));
			oferta.setEnviada(objDTO.optString("Enviada"));
			oferta.setIdEntorno(objDTO.optString("idEntorno"));
			oferta.setTipoEmpresa(objDTO.optString("tipoEmpresa"));
			oferta.setIdExpediente(objDTO.optString("idExpediente"));
			oferta.setIdEmpresa(objDTO.optString("idEmpresa"));
			// idUsuario only fills idResponsable as a fallback: if idResponsable below is present
			// and non-empty it overwrites this value. Example: idUsuario "7" with idResponsable
			// "9" gives 9; with idResponsable "" it keeps 7.
			if (objDTO.has("idUsuario") && !TextUtils.isEmpty(objDTO.optString("idUsuario"))) {
				oferta.setIdResponsable(objDTO.optLong("idUsuario"));
			}
			oferta.setIdContacto(objDTO.optString("idContacto"));
			oferta.setResponsable(objDTO.optString("responsable"));
			if (objDTO.has("idResponsable") && !TextUtils.isEmpty(objDTO.optString("idResponsable"))) {
				oferta.setIdResponsable(objDTO.optLong("idResponsable"));
			}

			oferta.setDescuento1(objDTO.optString("Descuento1"));
			oferta.setDescuento2(objDTO.optString("Descuento2"));
			oferta.setDescuento3(objDTO.optString("Descuento3"));
			oferta.setDescuento4(objDTO.optString("Descuento4"));
			oferta.setIdTipoOferta(objDTO.optString("idtipooferta"));
			oferta.setTipoOferta(objDTO.optString("tipooferta"));
			oferta.setInternalcomment(objDTO.optString("internalcomment"));
			// Unlike the other keys, device_guid is copied only when present, so a missing key
			// leaves Oferta's own UUID untouched instead of setting an empty string.
			if (objDTO.has("device_guid"))
				oferta.setUUID(objDTO.optString("device_guid"));
			oferta.setStats(Entity.getStats(objDTO));

		}
		return oferta;
	}

}
