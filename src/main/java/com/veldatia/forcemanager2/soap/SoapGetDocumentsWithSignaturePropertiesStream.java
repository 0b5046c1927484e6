/*
 * Requests a page of documents with their signature properties. fillSoapParameters adds ordering
 * and a JSON filter to the inherited parameters, and getSoapEnvelope supplies the SOAP 1.2 body
 * whose {jsFilter}, {orderField} and {orderDirection} placeholders match those parameter keys. The
 * response goes to a documents JSON parser switched into signature-properties mode. The filter is
 * rebuilt from the fields each time fillSoapParameters runs, so setters must be called before it.
 * Related-entity ids default to -1 and are left out of the filter unless they are positive.
 */
package com.veldatia.forcemanager2.soap;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager2.soap.parser.DocumentsListJsonParser;
import com.veldatia.forcemanager2.soap.parser.Parser;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SoapGetDocumentsWithSignaturePropertiesStream extends SoapEntitiesStream {
	/**
	 * Related-entity ids use -1 to mean unset, and only values above zero reach the filter.
	 */
	private long idEmpresa = -1;
	private long idExpediente = -1;
	private long idProducto = -1;
	private long idGestion = -1;
	private boolean allEntity = false;
	private long idSalesOrder = -1;
	/**
	 * Unset, this stays 0, and FolderId is then sent as "0".
	 */
	private long idFolder;
	private String matchingName;
	private boolean seeHierachy = false;
	/**
	 * Sent as the string FollowingItem; 0 unless set.
	 */
	private long followingItem;
	/**
	 * Defaults to ALL, so unless changed the filter's DocumentType is 0.
	 */
	private DOC_TYPE DocumentType = DOC_TYPE.ALL;
	/**
	 * Both pass through toString() in fillSoapParameters, so neither may be set to null.
	 */
	private String orderField = "", orderDirection = "DESC";
	
	/**
	 * The filter sends the ordinal (ALL 0, FOLDER 1, DOCUMENTS 2), so reordering these constants
	 * changes what the server receives.
	 */
	public enum DOC_TYPE {
		ALL,
		FOLDER,
		DOCUMENTS
	}
	
	@Override
	public String getSoapAction() {
		return "GetDocumentsWithSignatureProperties";
	}

	@Override
	public void fillSoapParameters() {
		super.fillSoapParameters();
		soapParameters.put("orderField", orderField.toString());
		soapParameters.put("orderDirection", orderDirection.toString());
		soapParameters.put("jsFilter", getJsFilter());
	}
	
	@Override
	protected Parser getEntityXmlParser(Context ctx, String embeddedXML) {
		Parser parser = new DocumentsListJsonParser(ctx, embeddedXML);
		((DocumentsListJsonParser) parser).setParseDocumentsWithSignatureProperties(true);
		return parser;
	}
	
	@Override
	protected String getSoapEnvelope(Context ctx) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
				+ "<soap12:Envelope xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n"
				+ "    <soap12:Body>\n"
				+ "        <GetDocumentsWithSignatureProperties xmlns=\"http://www.tritium-software.com\">\n"
				+ "            <Key>{Key}</Key>\n"
				+ "            <strCellPhoneNumber>{Username}</strCellPhoneNumber>\n"
				+ "            <UserKey>{Userkey}</UserKey>\n"
				+ "            <strLocalTime>{Localtime}</strLocalTime>\n"
				+ "            <intDeviceType>{Device}</intDeviceType>\n"
				+ "            <strClientVersion>{Version}</strClientVersion>\n"
				+ "            <blnUseCompression>{Compression}</blnUseCompression>\n"
				+ "            <impersonateUser>{impersonateUser}</impersonateUser>\n"
				+ "            <deviceToken>{deviceToken}</deviceToken>\n"
				+ "            <jsFilter>{jsFilter}</jsFilter>\n"
				+ "            <orderDirection>{orderDirection}</orderDirection>\n"
				+ "            <orderField>{orderField}</orderField>\n"
				+ "            <intMaxResult>{maxResults}</intMaxResult>\n"
				+ "            <intFirstRecordPosition>{firstRecordPosition}</intFirstRecordPosition>\n"
				+ "        </GetDocumentsWithSignatureProperties>\n"
				+ "    </soap12:Body>\n"
				+ "</soap12:Envelope>";
	}
	
	@Override
	public void setEntityId(Long entityId) {
		super.setEntityId(entityId);
	}

	/**
	 * Builds the jsFilter JSON from the fields. Ids are sent as strings and optional related
	 * entities as one-item arrays. If a put throws, the exception is printed and the keys added
	 * before it are still returned.
	 */
	private String getJsFilter() {
		JSONObject json = new JSONObject();
		
		try {
			json.put("DocumentType", getDocumentType().ordinal());
			json.put("Id", String.valueOf(entityId));
			json.put("FolderId", String.valueOf(idFolder));
			if (idEmpresa > 0)
				json.put("IdCompany", idEmpresa);
			if (idExpediente > 0)
				json.put("Opportunities", addSearchUnit(idExpediente));
			if (idProducto > 0)
				json.put("Products", addSearchUnit(idProducto));
			if (idGestion > 0)
				json.put("Activities", addSearchUnit(idGestion));
			if (idSalesOrder > 0)
				json.put("SalesOrders", addSearchUnit(idSalesOrder));
			// A non-empty search also turns SeeHierarchy on, for this request only.
			json.put("MatchingName", searchParameters);
			boolean sendHierarchy = seeHierachy;
			if(!TextUtils.isEmpty(searchParameters))
				sendHierarchy = true;
			// Example: seeHierachy false with searchParameters "abc" sends "1"; seeHierachy false
			// with an empty search sends "0".
			json.put("SeeHierarchy", sendHierarchy ? "1" : "0");
			json.put("FollowingItem", String.valueOf(followingItem));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		return json.toString();
	}

	/**
	 * Wraps one id as [{"Id":"<value>"}], the shape the filter uses for each related-entity list.
	 */
	private JSONArray addSearchUnit(long value) throws Exception {
		JSONArray result = new JSONArray();
		JSONObject item = new JSONObject();
		item.put("Id", String.valueOf(value));
		result.put(item);
		return result;
	}

	public long getIdEmpresa() {
		return idEmpresa;
	}

	public void setIdEmpresa(long idEmpresa) {
		this.idEmpresa = idEmpresa;
	}

	public long getIdExpediente() {
		return idExpediente;
	}

	public void setIdExpediente(long idExpediente) {
		this.idExpediente = idExpediente;
	}

	public long getIdProducto() {
		return idProducto;
	}

	public void setIdProducto(long idProducto) {
		this.idProducto = idProducto;
	}

	public long getIdGestion() {
		return idGestion;
	}

	public void setIdGestion(long idGestion) {
		this.idGestion = idGestion;
	}
	
	@Override
	protected HashMap<String, Object> getEntitiesFilter() {
		return null;
	}

	public boolean isAllEntity() {
		return allEntity;
	}

	public void setAllEntity(boolean allEntity) {
		this.allEntity = allEntity;
	}

	public long getIdSalesOrder() {
		return idSalesOrder;
	}

	public void setIdSalesOrder(long idSalesOrder) {
		this.idSalesOrder = idSalesOrder;
	}

	public boolean isSeeHierachy() {
		return seeHierachy;
	}

	public void setSeeHierachy(boolean seeHierachy) {
		this.seeHierachy = seeHierachy;
	}

	public long getIdFolder() {
		return idFolder;
	}

	public void setIdFolder(long idFolder) {
		this.idFolder = idFolder;
	}

	public String getMatchingName() {
		return matchingName;
	}

	public void setMatchingName(String matchingName) {
		this.matchingName = matchingName;
	}

	public long getFollowingItem() {
		return followingItem;
	}

	public void setFollowingItem(long followingItem) {
		this.followingItem = followingItem;
	}

	public DOC_TYPE getDocumentType() {
		return DocumentType;
	}

	public void setDocumentType(DOC_TYPE documentType) {
		DocumentType = documentType;
	}

	public String getOrderField() {
		return orderField;
	}

	public void setOrderField(String orderField) {
		this.orderField = orderField;
	}

	public String getOrderDirection() {
		return orderDirection;
	}

	public void setOrderDirection(String orderDirection) {
		this.orderDirection = orderDirection;
	}
}
