/*
 * Models a survey for the local cache: it implements IModel and Cacheable, tying each instance to
 * the Surveys table and SurveyCursorHelper. Company id and name back both getEmpresaModel and
 * getFilteredValues, while getDesc, toString and getSearchString share one text built from name
 * and company. Sending to the server is disabled and several IModel members return fixed values.
 */
package com.veldatia.forcemanager.model;

import com.veldatia.forcemanager.model.interfaces.IModel;
import android.content.Context;

import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.cache.Cacheable;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.SurveyCursorHelper;
import com.veldatia.forcemanager.model.cache.tables.Surveys;
import com.veldatia.forcemanager.utils.Pair;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Survey implements IModel, Cacheable {

	private static final long serialVersionUID = 0;
	private long id;
	private String uuid;
	private String name;
	private String description;
	private int tipoSurvey;
	private String descTipoSurvey;
	private String date;
	private boolean isGeoCoded;
	private double lat;
	private double lon;
	private int geoAccuracy;
	/**
	 * Holds whatever status setCRUDStatus last set, starting at 0.
	 */
	private int pendingCrud = 0;
	private String searchString;
	private ArrayList<Stat> stats;
	/**
	 * sqlId, serverOrder and updateTime start at -1 until their setters run.
	 */
	private long sqlId = -1;
	private int isDeleted = 0;
	/**
	 * Starts at -1, meaning no company for getEmpresaModel and getFilteredValues, which both test
	 * idEmpresa > 0. Must stay non-null: both compare it unboxed, so after setIdEmpresa(null) they
	 * throw NullPointerException.
	 */
	private Long idEmpresa = -1l;
	private String empresaDesc;
	private int serverOrder = -1;
	private String comments;
	private long updateTime = -1;

	@Override
	public String getUUID() {
		return uuid;
	}

	@Override
	public void setUUID(String uuid) {
		this.uuid = uuid;
	}

	@Override
	public void setServerOrder(int serverOrder) {
		this.serverOrder = serverOrder;
	}

	@Override
	public int getServerOrder() {
		return serverOrder;
	}

	/**
	 * Only raises the isDeleted flag to 1; no field is cleared.
	 */
	public void Delete() {
		isDeleted = 1;
	}

	public int isDeleted() {
		return isDeleted;
	}

	public void setCRUDStatus(int status) {
		pendingCrud = status;
	}

	public int getCRUDStatus() {
		return pendingCrud;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}

	/**
	 * Also serves as getDesc and, when no search string was set, as getSearchString; a missing
	 * name or company shows as "null".
	 */
	@Override
	public String toString() {
		return "Survey :" + name + " " + getEmpresa();
	}

	public long getSqlId() {
		return sqlId;
	}

	public String getTableName() {
		return Surveys.getInstance().getName();
	}

	/**
	 * Reports -1 for every survey, whatever its data.
	 */
	public Integer getIdEnvironment() {
		return -1;
	}

	public BaseCursorHelper getBaseCursorHelper() {
		return new SurveyCursorHelper();
	}

	public void setSqlId(long sqlId) {
		this.sqlId = sqlId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getTipoSurvey() {
		return tipoSurvey;
	}

	public void setTipoSurvey(int tipoSurvey) {
		this.tipoSurvey = tipoSurvey;
	}

	public String getDescTipoSurvey() {
		return descTipoSurvey;
	}

	public void setDescTipoSurvey(String descTipoSurvey) {
		this.descTipoSurvey = descTipoSurvey;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public boolean isGeoCoded() {
		return isGeoCoded;
	}

	public void setGeoCoded(boolean isGeoCoded) {
		this.isGeoCoded = isGeoCoded;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public int getGeoAccuracy() {
		return geoAccuracy;
	}

	public void setGeoAccuracy(int geoAccuracy) {
		this.geoAccuracy = geoAccuracy;
	}

	@Override
	public String getDesc() {

		return toString();
	}

	@Override
	public int getEntityType() {

		// Fixed type code 17, also returned by getEntityTypeForTracking and passed to the
		// extra-field lookup in getFilterByType.
		return 17;
	}

	@Override
	public void setStats(ArrayList<Stat> stats) {
		this.stats = stats;
	}

	/**
	 * Creates the list on first use so callers, getFilterByType included, never get null.
	 */
	@Override
	public ArrayList<Stat> getStats() {
		if (stats == null) {
			stats = new ArrayList<Stat>();
		}
		return stats;
	}

	@Override
	public void setSearchString(String searchString) {
		this.searchString = searchString;
	}
	
	@Override
	public int getEntityTypeForTracking() {
		return getEntityType();
	}

	@Override
	public String getSearchString() {
		return (searchString == null) ? getDesc() : searchString;
	}

	public Long getIdEmpresa() {
		return idEmpresa;
	}

	public void setIdEmpresa(Long idEmpresa) {
		this.idEmpresa = idEmpresa;
	}

	public String getEmpresa() {
		return empresaDesc;
	}

	public void setEmpresa(String empresa) {
		this.empresaDesc = empresa;
	}

	/**
	 * Builds a Company holding only the id and name from this survey, or null when idEmpresa is 0
	 * or negative.
	 */
	public IModel getEmpresaModel() {
		if (idEmpresa <= 0)
			return null;
		Company company = new Company();
		company.setId(idEmpresa);
		company.setNombre(empresaDesc);
		return company;
	}

	@Override
	public List<Pair<Integer, Long>> getFilteredValues() {
		// An empty list is returned when idEmpresa is 0 or negative.
		LinkedList<Pair<Integer, Long>> list = new LinkedList<Pair<Integer, Long>>();
		// filter key 1: company id
		if (idEmpresa > 0)
			list.add(new Pair<Integer, Long>(1, idEmpresa));
		return list;
	}

	/**
	 * Parses date with the UtilsFunctions pattern constant in the default time zone and returns
	 * epoch milliseconds; a null date or text that does not match is caught and gives null.
	 */
	@Override
	public Long getDateOrder() {
		try {

			SimpleDateFormat format = new SimpleDateFormat(UtilsFunctions.dd_MM_yyyy_HH_mm_ss);
			return format.parse(date).getTime();
		} catch (Exception e) {
			return null;
		}
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	@Override
	public String getCrudXml(Context ctx) {
		return null;
	}

	@Override
	public void setFolderId(Integer objectId) {
	}

	/**
	 * Saved time is not stored; only updateTime is kept.
	 */
	@Override
	public void setSavedTime(long savedTime) {

	}

	@Override
	public long getUpdateTime() {
		return updateTime;
	}

	@Override
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Copies the extra-field filters for type 17 into a new map, so changes by the caller do not
	 * reach the map that ForceManagerEntityManager returned.
	 */
	@Override
	public Map<String, String> getFilterByType() {
		Map<String, String> filters = new HashMap<String, String>();
		filters.putAll(ForceManagerEntityManager.getFilterFromExtraFields(getEntityType(), getStats()));
		return filters;
	}

	@Override
	public boolean canBeSendToServer() {
		return false;
	}

	/**
	 * Returns -1 for every argument, where OrderProduct returns 0.
	 */
	@Override
	public int countRelationedData(int newOp) {
		return -1;
	}

	@Override
	public boolean isReadOnly() {
		return false;
	}

	@Override
	public int getIsFollowed() {
		return 0;
	}

	@Override
	public String getSymbolCurrency(Context context) {
		return null;
	}

	@Override
	public void setSymbolCurrency(String symbolCurrencySend) {
		
	}

	@Override
	public boolean isChangeEntityDepence(IModel entidadModelOf) {
		return false;
	}

	/**
	 * Fixed at 0, independent of updateTime.
	 */
	@Override
	public long getServerUpdated() {
		return 0;
	}

}
