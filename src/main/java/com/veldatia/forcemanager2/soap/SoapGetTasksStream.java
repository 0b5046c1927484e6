/*
 * Requests a page of tasks. fillSoapParameters adds three things: a whereInfo JSON built from the
 * user, contact, company, date range, completion filter and an optional raw JSON filter; a
 * pageInfo JSON from the inherited paging fields; and useUTCDates. These fill the matching
 * placeholders of the GetTasks SOAP 1.2 envelope, and responses are parsed by EventsJsonParser.
 * Most fields are boxed Longs that start out null, so startDate and endDate must be set before
 * fillSoapParameters runs.
 */
package com.veldatia.forcemanager2.soap;

import android.content.Context;

import com.google.gson.Gson;
import com.veldatia.forcemanager.model.json.BaseJson;
import com.veldatia.forcemanager.model.json.BundleJson;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.soap.parser.EventsJsonParser;
import com.veldatia.forcemanager2.soap.parser.Parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SoapGetTasksStream extends SoapEntitiesStream {

	/**
	 * Null until set; String.valueOf then sends the text "null" for idContacto, idUser and
	 * idEmpresa.
	 */
	private Long idContacto;
	private Long idUser;
	/**
	 * Each of these is null until its setter runs.
	 */
	private Long idGestion, idExpediente, idEmpresa, startDate, endDate;
	private boolean getSpecificDay, timeStart;
	/**
	 * Passed into BundleJson after the company list; it is 1 unless changed.
	 */
	private int strCompletedFilter = 1;
	/**
	 * Null by default; getWhereInfo then substitutes "{}", so no keys are overlaid.
	 */
	private String jsonFilter;

	// Sales Order
	private long idSalesOrder = -1;
	
	@Override
	public String getSoapAction() {
		return "GetTasks";
	}
	
	@Override
	public void fillSoapParameters() {
		super.fillSoapParameters();
		soapParameters.put("whereInfo", getWhereInfo());
		soapParameters.put("pageInfo", getPageInfo());
		soapParameters.put("useUTCDates", "true");
	}
	
	@Override
	protected Parser getEntityXmlParser(Context ctx, String embeddedXML) {
		return new EventsJsonParser(ctx, embeddedXML);
	}
	
	@Override
	protected String getSoapEnvelope(Context ctx) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
				+ "<soap12:Envelope xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n"
				+ "    <soap12:Body>\n"
				+ "        <GetTasks xmlns=\"http://www.tritium-software.com\">\n"
				+ "            <Key>{Key}</Key>\n"
				+ "            <strCellPhoneNumber>{Username}</strCellPhoneNumber>\n"
				+ "            <UserKey>{Userkey}</UserKey>\n"
				+ "            <whereInfo>{whereInfo}</whereInfo>\n"
				+ "            <pageInfo>{pageInfo}</pageInfo>\n"
				+ "            <strLocalTime>{Localtime}</strLocalTime>\n"
				+ "            <blnUseCompression>{Compression}</blnUseCompression>\n"
				+ "            <intDeviceType>{Device}</intDeviceType>\n"
				+ "            <strClientVersion>{Version}</strClientVersion>\n"
				+ "            <deviceToken>{deviceToken}</deviceToken>\n"
				+ "            <useUTCDates>{useUTCDates}</useUTCDates>\n"
				+ "            <newAttendees>true</newAttendees>\n"
				+ "        </GetTasks>\n"
				+ "    </soap12:Body>\n"
				+ "</soap12:Envelope>";
	}
	
	/**
	 * Built like the events request, except for a few fixed values. Only a single user id is sent,
	 * and entity, opportunities and view are fixed at -1. strCompletedFilter also takes the place
	 * of the 0 used there.
	 */
	private String getWhereInfo(){
		String sqlStartDate = UtilsFunctions.getFormatDate(startDate, UtilsFunctions.yyyy_MM_ddTHH_mm_ss);
		String sqlEndDate = UtilsFunctions.getFormatDate(endDate, UtilsFunctions.yyyy_MM_ddTHH_mm_ss);

		List<BaseJson> bundleJsonList = new ArrayList<>();
		bundleJsonList.add(new BaseJson("-1"));

		List<BaseJson> userJsonList = new ArrayList<>();
		// Only one user is sent, so this list never holds more than one entry.
		userJsonList.add(new BaseJson(String.valueOf(idUser)));

		List<BaseJson> expedienteJsonList = new ArrayList<>();
		expedienteJsonList.add(new BaseJson("-1"));

		List<BaseJson> empresaJsonList = new ArrayList<>();
		empresaJsonList.add(new BaseJson("-1"));

		BundleJson bundleJson = new BundleJson(getSpecificDay, String.valueOf(idContacto), userJsonList,
			"-1", sqlStartDate, bundleJsonList, String.valueOf(idEmpresa), expedienteJsonList, sqlEndDate, empresaJsonList,
			strCompletedFilter, -1, startDate.longValue(), endDate.longValue(), timeStart);

		String json = new Gson().toJson(bundleJson);
		try {
			JSONObject jsonObject = new JSONObject(json);
			// A null jsonFilter is read as an empty object. Malformed text is caught below, and
			// the Gson output is returned unchanged.
			JSONObject jsonFilter = new JSONObject(getJsonFilter() != null ? getJsonFilter() : "{}");
			Iterator<String> keys = jsonFilter.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// A key present in both objects keeps jsonFilter's value.
				jsonObject.put(key, jsonFilter.get(key));
			}
			return jsonObject.toString();
		} catch (JSONException e) {
			DebugLog.e("SoapGetEventsStream", e.getMessage());
		}
		return json;
	}
	
	/**
	 * Example: maxResults 20 and firstRecordPosition 0 give {"MaxRows" : 20, "StartRow" : 0}.
	 */
	private String getPageInfo(){
		String result = "{" + "\n";
		result = result + "  \"MaxRows\" : " + maxResults + ",\n";
		result = result + "  \"StartRow\" : " + firstRecordPosition + "\n";
		result = result + "}";
		return result;
	}

	public long getIdSalesOrder() {
		return idSalesOrder;
	}

	public void setIdSalesOrder(long idSalesOrder) {
		this.idSalesOrder = idSalesOrder;
	}

	@Override
	protected HashMap<String, Object> getEntitiesFilter() {
		return null;
	}

	public Long getIdContacto() {
		return idContacto;
	}

	public void setIdContacto(Long idContacto) {
		this.idContacto = idContacto;
	}

	public Long getIdUser() {
		return idUser;
	}

	public void setIdUser(Long idUser) {
		this.idUser = idUser;
	}

	public Long getIdGestion() {
		return idGestion;
	}

	public void setIdGestion(Long idGestion) {
		this.idGestion = idGestion;
	}

	public Long getIdExpediente() {
		return idExpediente;
	}

	public void setIdExpediente(Long idExpediente) {
		this.idExpediente = idExpediente;
	}

	public Long getIdEmpresa() {
		return idEmpresa;
	}

	public void setIdEmpresa(Long idEmpresa) {
		this.idEmpresa = idEmpresa;
	}

	public Long getEndDate() {
		return endDate;
	}

	public void setEndDate(Long endDate) {
		this.endDate = endDate;
	}

	public Long getStartDate() {
		return startDate;
	}

	public void setStartDate(Long startDate) {
		this.startDate = startDate;
	}

	public boolean isGetSpecificDay() {
		return getSpecificDay;
	}

	public void setGetSpecificDay(boolean getSpecificDay) {
		this.getSpecificDay = getSpecificDay;
	}

	public boolean isTimeStart() {
		return timeStart;
	}

	public void setTimeStart(boolean timeStart) {
		this.timeStart = timeStart;
	}

	public int getStrCompletedFilter() {
		return strCompletedFilter;
	}

	public void setStrCompletedFilter(int strCompletedFilter) {
		this.strCompletedFilter = strCompletedFilter;
	}

	public String getJsonFilter() {
		return jsonFilter;
	}

	public void setJsonFilter(String jsonFilter) {
		this.jsonFilter = jsonFilter;
	}
}
