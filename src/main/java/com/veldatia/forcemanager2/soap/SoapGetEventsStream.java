/*
 * Fetches events, or tasks when the task flag is set, and keeps local reminders and a view cache
 * in step with the response. fillSoapParameters adds three things: a whereInfo JSON built from the
 * date range, ids and an optional raw JSON filter; a pageInfo JSON from the inherited paging
 * fields; and useUTCDates. The envelope's root element follows getSoapAction, so the flag must be
 * set before the parameters or envelope are built. After a successful call, onSuccess registers
 * alarms for newly inserted agenda records and, when a view id is set, stores the page in the
 * views cache.
 */
package com.veldatia.forcemanager2.soap;

import android.content.Context;

import com.google.gson.Gson;
import com.veldatia.forcemanager.client.specifics.ListResult;
import com.veldatia.forcemanager.managers.ReminderManager;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.cache.Cacheable;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.cache.ViewsCache;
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

public class SoapGetEventsStream extends SoapEntitiesStream {

	/**
	 * Chooses GetTasks over GetEvents, for both the SOAP action and the envelope's root element.
	 */
	private boolean isTask;
	private Long idContacto = -1L;
	/**
	 * Each id becomes one entry of the users list; the empty default sends an empty list.
	 */
	private String[] idUsers = new String[0];
	private Long idGestion = -1L;
	private Long idExpediente = -1L;
	private Long idEmpresa = -1L;
	private Long endDate = -1L, startDate = -1L;
	private boolean getSpecificDay, timeStart;
	/**
	 * Only a positive value makes onSuccess cache the page under this view.
	 */
	private int idView = -1;
	/**
	 * Merged into whereInfo. The empty default is not valid JSON, so getWhereInfo then falls back
	 * to the plain Gson output.
	 */
	private String jsonFilter = "";
	
	@Override
	public String getSoapAction() {
		return isTask? "GetTasks" : "GetEvents";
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
		return getEventEnvelop();
	}
	
	/**
	 * getSoapAction is read for both the opening and the closing tag, so the two tag names match.
	 */
	private String getEventEnvelop(){
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
				"<soap12:Envelope xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n" +
				"    <soap12:Body>\n" +
				"        <"+getSoapAction()+" xmlns=\"http://www.tritium-software.com\">\n" +
				"            <Key>{Key}</Key>\n" +
				"            <strCellPhoneNumber>{Username}</strCellPhoneNumber>\n" +
				"            <UserKey>{Userkey}</UserKey>\n" +
				"            <whereInfo>{whereInfo}</whereInfo>\n" +
				"            <pageInfo>{pageInfo}</pageInfo>\n" +
				"            <strLocalTime>{Localtime}</strLocalTime>\n" +
				"            <blnUseCompression>{Compression}</blnUseCompression>\n" +
				"            <intDeviceType>{Device}</intDeviceType>\n" +
				"            <strClientVersion>{Version}</strClientVersion>\n" +
				"            <deviceToken>{deviceToken}</deviceToken>\n" +
				"            <useUTCDates>{useUTCDates}</useUTCDates>\n" +
				"            <newAttendees>true</newAttendees>\n" +
				"        </"+getSoapAction()+">\n" +
				"    </soap12:Body>\n" +
				"</soap12:Envelope>";
	}

	/**
	 * Serializes a BundleJson with Gson, then overlays every top-level key of jsonFilter onto the
	 * result, so jsonFilter can replace any generated value.
	 */
	private String getWhereInfo(){
		String sqlStartDate = UtilsFunctions.getFormatDate(startDate, UtilsFunctions.yyyy_MM_ddTHH_mm_ss);
		String sqlEndDate = UtilsFunctions.getFormatDate(endDate, UtilsFunctions.yyyy_MM_ddTHH_mm_ss);
		List<BaseJson> bundleJsonList = new ArrayList<>();
		bundleJsonList.add(new BaseJson("-1"));
		List<BaseJson> userJsonList = new ArrayList<>();
		for (String idUser : idUsers)
			userJsonList.add(new BaseJson(idUser));
		List<BaseJson> expedienteJsonList = new ArrayList<>();
		// Unlike the company list, the opportunity list carries the configured idExpediente, which
		// is -1 when unset.
		expedienteJsonList.add(new BaseJson(String.valueOf(idExpediente)));
		List<BaseJson> empresaJsonList = new ArrayList<>();
		empresaJsonList.add(new BaseJson("-1"));
		BundleJson bundleJson = new BundleJson(getSpecificDay, String.valueOf(idContacto), userJsonList, String.valueOf(entityId),
			sqlStartDate, bundleJsonList, String.valueOf(idEmpresa), expedienteJsonList, sqlEndDate, empresaJsonList, 0, idView, startDate,
			endDate, timeStart
		);
		String json = new Gson().toJson(bundleJson);
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject jsonFilter = new JSONObject(getJsonFilter());
			Iterator<String> keys = jsonFilter.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// Example: if both objects hold key K, the value from jsonFilter wins; keys found
				// only in jsonFilter are added.
				jsonObject.put(key, jsonFilter.get(key));
			}
			return jsonObject.toString();
		} catch (JSONException e) {DebugLog.e("SoapGetEventsStream", e.getMessage());}
		return json;
	}
	
	/**
	 * Hand-built JSON: maxResults 50 and firstRecordPosition 100 give {"MaxRows" : 50, "StartRow"
	 * : 100}.
	 */
	private String getPageInfo(){
		String result = "{" + "\n";
		result = result + "  \"MaxRows\" : " + maxResults + ",\n";
		result = result + "  \"StartRow\" : " + firstRecordPosition + "\n";
		result = result + "}";
		return result;
	}

	@Override
	protected void onSuccess(ListResult result) {
		super.onSuccess(result);
		// Walks the records ReminderManager collected as inserts. Only agenda items with a
		// non-negative reminder offset that concern the current user get an alarm.
		for (Cacheable cacheable : ReminderManager.getInsertObjects()) {
			if (cacheable instanceof Agenda && ((Agenda) cacheable).getMinutosAvisoLong() >= 0 &&
					((Agenda) cacheable).isCurrentUserRelated(ctx)) {
				final Agenda record = (Agenda) cacheable;
				// 16 is the agenda entity type
				final Agenda newRecord = (Agenda)EntitiesCache.getByServerId(ctx, 16,
					String.valueOf(record.getId()));
				// The alarm is set from the record re-read from the entity cache by server id, not
				// from the inserted object itself.
				ReminderManager.addEventToAlarmSystem(ctx, newRecord, false);
			}
		}
		// Cleared after the loop so a later response does not register the same inserts again.
		ReminderManager.clearInsertObjects();
		if (idView > 0)
			ViewsCache.setValues(ctx, idView, result.getItems(), firstRecordPosition, result.getEOF());
	}

	public void setTask(boolean isTask) {
		this.isTask = isTask;
	}

	public boolean isTask() {
		return isTask;
	}

	@Override
	protected HashMap<String, Object> getEntitiesFilter() {
		return null;
	}

	public void setIdContacto(Long idContacto) {
		this.idContacto = idContacto;
	}

	public Long getIdContacto() {
		return idContacto;
	}

	public String[] getIdUsers() {
		return idUsers;
	}

	public void setIdUsers(String[] idUsers) {
		this.idUsers = idUsers;
	}

	public void setIdGestion(Long idGestion) {
		this.idGestion = idGestion;
	}

	public Long getIdGestion() {
		return idGestion;
	}

	public void setIdExpediente(Long idExpediente) {
		this.idExpediente = idExpediente;
	}

	public Long getIdExpediente() {
		return idExpediente;
	}

	public void setIdEmpresa(Long idEmpresa) {
		this.idEmpresa = idEmpresa;
	}

	public Long getIdEmpresa() {
		return idEmpresa;
	}

	public void setEndDate(Long endDate) {
		this.endDate = endDate;
	}

	public Long getEndDate() {
		return endDate;
	}

	public void setStartDate(Long startDate) {
		this.startDate = startDate;
	}

	public Long getStartDate() {
		return startDate;
	}

	public void setGetSpecificDay(boolean getSpecificDay) {
		this.getSpecificDay = getSpecificDay;
	}

	public boolean isGetSpecificDay() {
		return getSpecificDay;
	}

	public void setTimeStart(boolean timeStart) {
		this.timeStart = timeStart;
	}

	public boolean isTimeStart() {
		return timeStart;
	}

	public int getIdView() {
		return idView;
	}

	public void setIdView(int idView) {
		this.idView = idView;
	}

	public String getJsonFilter() {
		return jsonFilter;
	}

	public void setJsonFilter(String jsonFilter) {
		this.jsonFilter = jsonFilter;
	}
}
