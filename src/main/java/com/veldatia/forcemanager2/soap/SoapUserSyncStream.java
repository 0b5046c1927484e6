/*
 * Builds a GetUsers SOAP request for user synchronisation and hands the JSON reply to
 * UserSyncJsonParser. The request is paged and can be limited by creation and modification dates.
 * Search, paging, id and date state is kept in fields set through the overridden setters.
 * fillSoapParameters turns that state into string parameters named like the envelope's
 * {placeholders}, using "-1" or empty strings when a value is absent. Unlike SoapUserStream,
 * relatedEntity is always sent as "Sync".
 */
package com.veldatia.forcemanager2.soap;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager2.soap.parser.Parser;
import com.veldatia.forcemanager2.soap.parser.UserSyncJsonParser;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public class SoapUserSyncStream extends SoapEntitiesStream {

	/**
	 * Two-digit year and 24-hour clock; SimpleDateFormat applies its default locale and time zone.
	 */
	private static final String DATE_FORMAT = "dd/MM/yy HH:mm:ss";

	protected String searchParameters = "";
	protected int firstRecordPosition = 0;
	/**
	 * Page size; if it is set to null, String.valueOf sends the text "null".
	 */
	protected Integer maxResults = 15;
	protected Long entityId;
	protected int entityType;
	/**
	 * Stays -1 unless setParentId receives a non-null value.
	 */
	protected int parentId = -1;
	/**
	 * Holds the creation timestamp in milliseconds; setCreatedDate writes it and getFcreado
	 * formats it.
	 */
	protected Long updatedDate = null;
	protected Long modifiedDate = null;
	protected int filterType = -1;
	private Long idEmpresa;
	private Long idExpediente;
	/**
	 * Kept and returned by its accessors, but fillSoapParameters sends the fixed value "Sync"
	 * instead.
	 */
	private String relatedEntity="";
	private String jsFilter="";

	@Override
	protected Parser getEntityXmlParser(Context context, String entities) {
		return new UserSyncJsonParser(context, entities);
	}

	@Override
	protected HashMap<String, Object> getEntitiesFilter() {
		return null;
	}

	@Override
	public String getSoapAction() {
		return "GetUsers";
	}

	@Override
	protected String getSoapEnvelope(Context context) {
		String sSoap = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" + "    <soap:Body>\n" + "        <GetUsers xmlns=\"http://www.tritium-software.com\">\n" + "            <Key>{Key}</Key>\n" + "            <strCellPhoneNumber>{Username}</strCellPhoneNumber>\n" + "            <UserKey>{Userkey}</UserKey>\n" + "            <strLocalTime>{Localtime}</strLocalTime>\n" + "            <blnReturnFullStatisticsData>true</blnReturnFullStatisticsData>\n" + "            <idEntorno>-1</idEntorno>\n" + "            <strSearchParamaters>{searchParameters}</strSearchParamaters>\n" + "            <blnGetRecordsCount>false</blnGetRecordsCount>\n" + "            <blnUseCompression>{Compression}</blnUseCompression>\n" + "            <intMaxResults>{maxResults}</intMaxResults>\n" + "            <intDeviceType>{Device}</intDeviceType>\n" + "            <intFirstRecortPosition>{firstRecordPosition}</intFirstRecortPosition>\n" + "            <strClientVersion>{Version}</strClientVersion>\n" + "            <relatedEntity>{relatedEntity}</relatedEntity>\n" + "            <!-- <blnNoUserPicture>{blnNoUserPicture}</blnNoUserPicture> -->\n" + "            <impersonateUser>{impersonateUser}</impersonateUser>\n" + "            <idUser>{entityId}</idUser>\n" + "            <jsFilter>{jsFilter}</jsFilter>\n"
				+ "            <deviceToken>{deviceToken}</deviceToken>\n" + "        </GetUsers>\n" + "    </soap:Body>\n" + "</soap:Envelope>";
		return sSoap;
	}

	@Override
	public void fillSoapParameters() {
		super.fillSoapParameters();
		// Null and empty search text both become an empty string.
		soapParameters.put("searchParameters", TextUtils.isEmpty(searchParameters) ? "" : searchParameters);
		soapParameters.put("maxResults", String.valueOf(maxResults));
		// Each date is sent as an empty string when unset or not positive; for example, a
		// modifiedDate of 0 sends fmodificado as "".
		soapParameters.put("fcreado", getFcreado());// fecha de creacion
		soapParameters.put("fmodificado", getFupdate());// ultima modificacion
		soapParameters.put("firstRecordPosition", getFirstRecordPosition());// posicion de los registros
		// A null id is sent as "-1", the same value getEntityId returns.
		soapParameters.put("entityId", entityId == null ? "-1" : entityId.toString());
		soapParameters.put("blnNoUserPicture", "false");
		soapParameters.put("idEmpresa", getIdEmpresa().toString());
		soapParameters.put("idExpediente", getIdExpediente().toString());
		soapParameters.put("relatedEntity", "Sync");
		soapParameters.put("jsFilter", jsFilter);
	}

	public Long getIdEmpresa() {
		return idEmpresa == null ? -1 : idEmpresa;
	}

	public void setIdEmpresa(Long idEmpresa) {
		this.idEmpresa = idEmpresa;
	}

	public Long getIdExpediente() {
		return idExpediente == null ? -1 : idExpediente;
	}

	public void setIdExpediente(Long idExpediente) {
		this.idExpediente = idExpediente;
	}

	public String getRelatedEntity() {
		return relatedEntity;
	}

	public void setRelatedEntity(String relatedEntity) {
		this.relatedEntity = relatedEntity;
	}

	@Override
	public String getSearchParameters() {
		return searchParameters;
	}

	@Override
	public void setSearchParameters(String searchParameters) {
		this.searchParameters = searchParameters;
	}

	@Override
	public String getFirstRecordPosition() {
		// Given as text because it goes straight into the string parameter map.
		return String.valueOf(firstRecordPosition);
	}

	@Override
	public void setFirstRecordPosition(int firstRecordPosition) {
		this.firstRecordPosition = firstRecordPosition;
	}

	@Override
	public long getEntityId() {
		if (entityId==null) return -1;
		else return entityId;
	}

	@Override
	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}

	@Override
	public int getEntityType() {
		return entityType;
	}

	@Override
	public void setEntityType(int entityType) {
		this.entityType = entityType;
	}

	@Override
	public Integer getMaxResults() {
		return maxResults;
	}

	@Override
	public void setMaxResults(Integer maxResults) {
		this.maxResults = maxResults;
	}

	@Override
	public void setParentId(Integer parentId) {
		// Null is ignored and the previous value, initially -1, is kept.
		if (parentId != null) this.parentId = parentId;
	}

	@Override
	public String getFcreado() {

		String fecha = "";
		if (updatedDate != null && updatedDate > 0) {
			// A new formatter per call means no instance is shared, since SimpleDateFormat keeps
			// mutable state while formatting.
			fecha = new SimpleDateFormat(DATE_FORMAT).format(updatedDate);
		}
		return fecha;
	}

	@Override
	public String getFupdate() {

		String fecha = "";
		if (modifiedDate != null && modifiedDate > 0) {
			fecha = new SimpleDateFormat(DATE_FORMAT).format(modifiedDate);
		}
		return fecha;
	}

	/**
	 * Reads the field named updatedDate, which is where setCreatedDate stores the creation date.
	 */
	public Long getCreateddDate() {
		return updatedDate;
	}

	public void setCreatedDate(Long createdDate) {
		this.updatedDate = createdDate;
	}

	public Long getModifiedDate() {
		return modifiedDate;
	}

	public void setModifiedDate(Long modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	public String getJsFilter() {
		return jsFilter;
	}

	public void setJsFilter(String jsFilter) {
		this.jsFilter = jsFilter;
	}


}
