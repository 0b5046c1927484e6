/*
 * Maps one opportunity JSON object onto an Expediente in the static getOpportunities. Most values
 * are read with opt calls, which give an empty string, 0 or false when a key is absent. Several
 * reads hand more than one key name to UtilsFunctions.getFieldStr or parseIdDescription, and the
 * returned Pair supplies an id and a description to matching setters. A few values are converted
 * on the way: sales probability, the end state flags and the sales forecast date. The public
 * fields name many of the same keys, but getOpportunities writes to the Expediente, not to them.
 */
package com.veldatia.forcemanager.model.DTO;

import android.text.TextUtils;

import com.veldatia.forcemanager.model.Expediente;
import com.veldatia.forcemanager.utils.DateUtils;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.Pair;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import org.json.JSONException;
import org.json.JSONObject;

public class Opportunity extends Entity {

	public String Resaltar;
	public String responsable;
	public String empresa1;
	public String empresa2;
	public String empresa3;
	public String estado;
	public String referencia;
	public String direccion;
	public String direccion1;
	public String direccion2;
	public String poblacion;
	public String idClevel1;
	public String Clevel1;
	public String cp;
	public String provincia;
	public String country;
	public String countryId;
	public String strProvincia;
	public String strPoblacion;
	public String idEntorno;
	public String entorno;
	public String dblValor;
	public String especificado;
	public String blnEndState;
	public String dtprevfechaventa;
	public String ratio;
	public String ORDENFinalizado;
	public String idResponsable;
	public String idEmpresa1;
	public String idEmpresa2;
	public String idEmpresa3;
	public String observaciones;
	public String idEstado;
	public String geocodelat;
	public String geocodelon;
	public String intgeoaccuracy;
	public String distancia;
	public String followingItem;
	public String lastCheckinDate;
	public String lastUserCheckinDate;
	public String intEndStateType;
	public String ORDENUser;
	public String ORDENUserModificado;
	public String ORDENUserCreado;

	/**
	 * A null response gives an empty Expediente with nothing set. The copilot flag only chooses
	 * which parser builds the stats. getString is used only behind has checks.
	 */
	public static Expediente getOpportunities(final JSONObject response, boolean copilot) throws JSONException {

		Expediente itemcrm = new Expediente();
		if (response != null) {
			Pair<Integer, String> pair;
			itemcrm.setId(response.optLong("id"));
			itemcrm.setFcreado(response.optString("fcreado"));
			itemcrm.setFmodificado(response.optString("fmodificado"));
			itemcrm.setReferencia(UtilsFunctions.getFieldStr("", response, "referencia", "reference"));
			pair = parseIdDescription(response, "typeId", "idTypeExpediente", "typeExpediente");
			itemcrm.setTipoExpediente(pair.getSecond());
			itemcrm.setIdTipoExpediente(pair.getFirst());

			pair = parseIdDescription(response, "statusId", "idEstado", "estado");
			itemcrm.setEstado(pair.getSecond());
			itemcrm.setIdEstado(pair.getFirst());
			
			itemcrm.setEspecificado(response.optString("especificado"));
			// salesProbability is divided by 10 and stored as text, so "75" gives "7.5". An empty
			// value leaves the ratio unset. The plain ratio key is copied as it stands only when
			// salesProbability is absent.
			if(response.has("salesProbability")) {
				String salesProb = response.getString("salesProbability");
				if(!TextUtils.isEmpty(salesProb)){
					Float p = FormatsUtils.parseFloat(salesProb) / 10;
					itemcrm.setRatio(String.valueOf(p));
				}
			}
			else{
				itemcrm.setRatio(response.optString("ratio"));
			}

			itemcrm.setResaltar(response.optString("Resaltar"));
			// Any casing of "true" gives true, and any other non-empty text gives false. An absent
			// or empty key skips the setter and leaves the Expediente's own value.
			if (response.has("blnEndState") && !TextUtils.isEmpty(response.optString("blnEndState")))
				itemcrm.setEndState("true".equalsIgnoreCase(response.optString("blnEndState")));
			
			// Integer.valueOf throws NumberFormatException on non-numeric text, which this method
			// does not catch.
			if (response.has("intEndStateType") && !TextUtils.isEmpty(response.optString("intEndStateType")))

				itemcrm.setEndStateType(Integer.valueOf(response.optString("intEndStateType")));
			
			pair = parseIdDescription(response, "branchId", "idEntorno", "entorno");
			itemcrm.setEnvironment(pair.getSecond());
			itemcrm.setIdEnvironment(pair.getFirst());

			// The Integer id from the pair is widened to long for each of the three linked
			// accounts.
			pair = parseIdDescription(response, "accountId1", "idEmpresa1", "empresa1");
			itemcrm.setIdEmpresa1(pair.getFirst().longValue());
			itemcrm.setEmpresa1(pair.getSecond());
			pair = parseIdDescription(response, "accountId2", "idEmpresa2", "empresa2");
			itemcrm.setIdEmpresa2(pair.getFirst().longValue());
			itemcrm.setEmpresa2(pair.getSecond());
			pair = parseIdDescription(response, "accountId3", "idEmpresa3", "empresa3");
			itemcrm.setIdEmpresa3(pair.getFirst().longValue());
			itemcrm.setEmpresa3(pair.getSecond());

			itemcrm.setDblValor(UtilsFunctions.getFieldStr("", response, "dblValor", "total"));

			// The forecast date is stored as the original string, not as millis. It is stored only
			// when DateUtils.dateStringToMillis, given the two listed patterns, returns neither
			// null nor -1; otherwise it is left unset. dtprevfechaventa is read only when
			// salesForecastDate is absent.
			if(response.has("salesForecastDate")) {
				Long d = DateUtils.dateStringToMillis(response.getString("salesForecastDate"), true,
						UtilsFunctions.dd_MM_yy_HH_mm_ss, UtilsFunctions.dd_MM_yyyy_HH_mm);
				if(d!=null && d!=-1)
					itemcrm.setDtprevfechaventa(response.getString("salesForecastDate"));
			}
			else
				itemcrm.setDtprevfechaventa(response.optString("dtprevfechaventa"));


			itemcrm.setObservaciones(UtilsFunctions.getFieldStr("", response, "observaciones", "comments"));

			// The sales rep's id is stored through setIdUsuario.
			pair = parseIdDescription(response, "salesRepId", "idResponsable", "responsable");
			itemcrm.setIdUsuario(pair.getFirst().longValue());
			itemcrm.setResponsable(pair.getSecond());

			itemcrm.setIdCLevel1(response.optString("idClevel1"));

			itemcrm.setDescCLevel1(response.optString("Clevel1"));

			// The first address line goes to setDireccion and the second to setDireccion2.
			itemcrm.setDireccion(UtilsFunctions.getFieldStr("", response, "direccion1", "address1"));

			itemcrm.setDireccion2(UtilsFunctions.getFieldStr("", response, "direccion2", "address2"));

			itemcrm.setCp(response.optString("cp"));

			itemcrm.setPoblacion(response.optString("poblacion"));
			itemcrm.setProvincia(response.optString("provincia"));

			itemcrm.setCountry(response.optString("country"));

			itemcrm.setIdCountry(response.optInt("countryId"));
			itemcrm.setLatitude(response.optString("geocodelat"));
			itemcrm.setLongitude(response.optString("geocodelon"));
			itemcrm.setAccuracy(response.optInt("intgeoaccuracy"));
			itemcrm.setDistancia(response.optString("distancia"));
			itemcrm.setFollowed(response.optBoolean("followingItem"));
			// The lastCheckinDate key feeds setLastCheckinUserDate.
			itemcrm.setLastCheckinUserDate(response.optString("lastCheckinDate"));
			itemcrm.setGoldenMinuteSummary(response.optString("GoldenMinuteSummary"));
			itemcrm.setGoldenMinuteDate(response.optString("GoldenMinuteDate"));
			itemcrm.setGoldenMinuteTimestamp(response.optLong("GoldenMinuteDate_timestamp"));
			itemcrm.setGeoLastUpdated_timestamp(response.optLong("geoLastUpdated_timestamp"));
			
	
			pair = parseIdDescription(response, "currencyId", "idCurrency", "symbolCurrency");
			itemcrm.setIdCurrency(pair.getFirst().longValue());
			itemcrm.setSymbolCurrency(pair.getSecond());

			itemcrm.setReadOnly(response.optBoolean("blnReadOnly"));
			// The UUID setter runs only when device_guid is present, so an absent key keeps
			// whatever the Expediente already holds rather than an empty string.
			if (response.has("device_guid"))
				itemcrm.setUUID(response.optString("device_guid"));

			itemcrm.setStats(copilot ? parseExtraFieldsCopilot(response) : getStats(response));
			itemcrm.setIntSecurityLevel(response.optInt("intSecurityLevel"));
			itemcrm.setImportDate(response.optString("ImportDate"));
			itemcrm.setExtId(response.optString("extId"));
			itemcrm.setAudit(parseAudit(response));
		}
		return itemcrm;
	}

}
