/*
 * Describes a report entry: its name, description, provider, creation and modification data,
 * parameter and confidentiality flags, folder and sharing markers, and the viewIn flags for where
 * it is shown. It can be written to and rebuilt from an Android Parcel. Because the Parcel carries
 * no field names, writeToParcel and the Parcel constructor must list the same fields in the same
 * order and with the same types. Cache state lives in sqlId and updateTime, with a
 * ReportCursorHelper and the Reports table name. Equality and hashing use only id, and
 * getIdReportFromTheMask turns a masked id back into a plain report id string.
 */
package com.veldatia.forcemanager.model;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.veldatia.forcemanager.model.cache.Cacheable;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.ReportCursorHelper;
import com.veldatia.forcemanager.model.cache.tables.Reports;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.utils.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Report implements IModel, Cacheable, Parcelable
{

	/**
	 * Lets Android recreate Reports from a Parcel; each one is built by the Parcel constructor.
	 */
	public static final Parcelable.Creator<Report> CREATOR = new Parcelable.Creator<Report>()
	{
		public Report createFromParcel(Parcel in)
		{
			return new Report(in);
		}

		public Report[] newArray(int size)
		{
			return new Report[size];
		}
	};

	/**
	 * Named provider ids; the idProvider default of -1 matches neither.
	 */
	public static final int REPORT_ANALYTICS_PRO_PROVIDER = 3;
	public static final int REPORT_FORCEBI_PROVIDER = 4;
	private static final long serialVersionUID = 0L;

	/**
	 * Stored as an int flag; isSignAvailable returns the raw value, not a boolean.
	 */
	public void setSignAvailable(int signAvailable)
	{
		this.isSignAvailable = signAvailable;
	}

	public int isSignAvailable()
	{
		return this.isSignAvailable;
	}

	public void setServerOrder(int serverOrder)
	{
		this.serverOrder = serverOrder;
	}

	public int getServerOrder()
	{
		return serverOrder;
	}

	/**
	 * Soft delete: sets the flag to 1 and clears no other field.
	 */
	public void Delete()
	{
		isDeleted = 1;
	}

	public int isDeleted()
	{
		return isDeleted;
	}

	public void setCRUDStatus(int status)
	{
		pendingCrud = status;
	}

	public int getCRUDStatus()
	{
		return pendingCrud;
	}

	public void setId(long idRegister)
	{
		this.id = idRegister;
	}

	public long getId()
	{
		return id;
	}

	public void setIdNode(long idNode)
	{
		this.idNode = idNode;
	}

	public long getSqlId()
	{
		return this.sqlId;
	}

	@Override
	public String getTableName()
	{
		return Reports.getInstance().getName();
	}

	@Override
	public BaseCursorHelper getBaseCursorHelper()
	{
		return new ReportCursorHelper();
	}

	public void setSqlId(long sqlId)
	{
		this.sqlId = sqlId;
	}

	public long getIdNode()
	{
		return this.idNode;
	}

	public void setNombre(String nombre)
	{
		this.nombre = nombre;
	}

	public String getNombre()
	{
		return this.nombre;
	}

	public void setDescripcion(String descripcion)
	{
		this.descripcion = descripcion;
	}

	public String getDescripcion()
	{
		return this.descripcion;
	}

	/**
	 * Returns nombre, which can be null if a setter or a Parcel supplied null.
	 */
	public String toString()
	{
		return getNombre();
	}

	public Long getCrystalFile()
	{
		return crystalFile;
	}

	public void setCrystalFile(Long crystalFile)
	{
		this.crystalFile = crystalFile;
	}

	public String getFcreado()
	{
		return fcreado;
	}

	public void setFcreado(String fcreado)
	{
		this.fcreado = fcreado;
	}

	public String getFmodificado()
	{
		return fmodificado;
	}

	public void setFmodificado(String fmodificado)
	{
		this.fmodificado = fmodificado;
	}

	/**
	 * Any positive value counts as having parameters; for example, 2 gives true, while 0 or -1
	 * give false.
	 */
	public boolean isHasParams()
	{
		return (hasParams > 0);
	}

	public void setHasParams(int hasParams)
	{
		this.hasParams = hasParams;
	}

	public int getHasParams()
	{
		return hasParams;
	}

	public Long getUsercreado()
	{
		return usercreado;
	}

	public void setUsercreado(Long usercreado)
	{
		this.usercreado = usercreado;
	}

	public Long getUsermodificado()
	{
		return usermodificado;
	}

	public void setUsermodificado(Long usermodificado)
	{
		this.usermodificado = usermodificado;
	}

	/**
	 * A positive isCrystal means true; setCrystal and setIsCrystal write the same field.
	 */
	public boolean isCrystal()
	{
		return (isCrystal > 0);
	}

	public void setCrystal(int crystal)
	{
		this.isCrystal = crystal;
	}

	public ReportData getReportData()
	{
		return reportData;
	}

	public void setReportData(ReportData reportData)
	{
		this.reportData = reportData;
	}

	/**
	 * Reads the same pendingCrud field as getCRUDStatus, so setPendingCrud and setCRUDStatus are
	 * interchangeable.
	 */
	public int getPendingCrud()
	{
		return pendingCrud;
	}

	public void setPendingCrud(int pendingCrud)
	{
		this.pendingCrud = pendingCrud;
	}

	/**
	 * The intent is held only locally; writeToParcel does not write it, so a Report rebuilt from a
	 * Parcel has a null intent.
	 */
	public Intent getIntent()
	{
		return this.intent;
	}

	public int getIsCrystal()
	{
		return isCrystal;
	}

	public void setIsCrystal(int isCrystal)
	{
		this.isCrystal = isCrystal;
	}

	public String getReportsParams()
	{
		return reportParams;
	}

	public void setReportsParams(String reportsParams)
	{
		this.reportParams = reportsParams;
	}

	// Atributos
	private long id;
	private long idNode;
	/**
	 * Text fields start as empty strings so an unset report has a non-null name and description;
	 * only a setter or a Parcel can make them null.
	 */
	private String nombre = "";
	private String descripcion = "";
	private String reportName = "";
	/**
	 * crystalFile, usercreado and usermodificado are unboxed by writeToParcel, so they must not be
	 * null when the report is parceled.
	 */
	private Long crystalFile = -1L;
	private int idProvider = -1;
	private String fcreado = "";
	private String fmodificado = "";
	private int hasParams = 0;
	private Long usercreado = -1L;
	private Long usermodificado = -1L;
	private int isCrystal = 0;
	private String reportParams = "";
	private int isConfidential = 0;
	/**
	 * Has no initializer, so it is 0 until setFolder or a Parcel sets it.
	 */
	private int isFolder;
	private boolean isShared = false;
	private int pendingCrud = 0;
	private ReportData reportData = null;
	private int isDeleted = 0;
	private int serverOrder = -1;
	private boolean viewInCompanies = false;
	private boolean viewInOpportunities = false;
	private boolean viewInSFMCompanies = false;
	private boolean viewInSFMUsers = false;
	private boolean viewInSalesOrders = false;
	private boolean viewInSFMEnvironments = false;
	private boolean viewInProducts = false;
	private boolean viewInGeneral = false;
	private int isSignAvailable = 0;

	// Campos cargados en local
	private Intent intent;
	/**
	 * Created lazily by getStats and not parceled.
	 */
	private ArrayList<Stat> stats;

	// Respecto a la caché
	private long sqlId = -1l;
	/**
	 * sqlId and updateTime both start at -1 until set through their setters; neither travels in
	 * the Parcel.
	 */
	private long updateTime = -1L;

	// Atributos cargados en local
	private String searchString;

	public Report() { }

	// constructor from Parcel
	public Report(Parcel in)
	{
		// Fields the Parcel does not carry (intent, stats, reportData, idProvider, sqlId,
		// updateTime) keep their declared defaults in a rebuilt Report; for example, idProvider is
		// -1.
		id = in.readLong();
		idNode = in.readLong();
		nombre = in.readString();
		descripcion = in.readString();
		reportName = in.readString();
		crystalFile = in.readLong();
		fcreado = in.readString();
		fmodificado = in.readString();
		hasParams = in.readInt();
		usercreado = in.readLong();
		usermodificado = in.readLong();
		isCrystal = in.readInt();
		reportParams = in.readString();
		isConfidential = in.readInt();
		isFolder = in.readInt();
		// This second read of usercreado consumes the matching second write in writeToParcel and
		// replaces the first read with the same number; removing either side alone shifts every
		// later field.
		usercreado = in.readLong();
		pendingCrud = in.readInt();
		isDeleted = in.readInt();
		serverOrder = in.readInt();
		searchString = in.readString();
		// Booleans travel as ints: 1 reads as true and any other value as false.
		isShared = in.readInt() == 1;
		viewInCompanies = in.readInt() == 1;
		viewInOpportunities = in.readInt() == 1;
		viewInSFMCompanies = in.readInt() == 1;
		viewInSFMUsers = in.readInt() == 1;
		viewInSalesOrders = in.readInt() == 1;
		viewInSFMEnvironments = in.readInt() == 1;
		viewInProducts = in.readInt() == 1;
		viewInGeneral = in.readInt() == 1;
		isSignAvailable = in.readInt();
	}

	@Override
	public int getEntityType()
	{
		return 9;
	}

	@Override
	public int getEntityTypeForTracking()
	{
		return getEntityType();
	}

	@Override
	public List<Pair<Integer,Long>> getFilteredValues()
	{
		return null;
	}

	/**
	 * Returns the name, which getSearchString also uses as its fallback.
	 */
	public String getDesc()
	{
		return this.getNombre();
	}

	public void setStats(ArrayList<Stat> stats)
	{
		this.stats = stats;
	}

	/**
	 * Creates and keeps an empty list on first use, so the result is never null and later calls
	 * return the same list.
	 */
	public ArrayList<Stat> getStats()
	{
		if(this.stats==null)
			this.stats = new ArrayList<Stat>();

		return this.stats;
	}

	public void setIntent(Intent intent)
	{
		this.intent = intent;
	}

	public void setSearchString(String searchString)
	{
		this.searchString = searchString;
	}

	public String getSearchString()
	{
		// Only null falls back to getDesc, the name; an empty string is returned as is.
		if (this.searchString == null)
			return this.getDesc();
		else
			return this.searchString;
	}

	public String getReportName()
	{
		return reportName;
	}

	public void setReportName(String reportName)
	{
		this.reportName = reportName;
	}

	public int getIdProvider()
	{
		return idProvider;
	}

	public void setIdProvider(int idProvider)
	{
		this.idProvider = idProvider;
	}

	public int getIsConfidential()
	{
		return isConfidential;
	}

	public void setIsConfidential(int isConfidential)
	{
		this.isConfidential = isConfidential;
	}

	/**
	 * Returns the raw int flag, not a boolean like isShared.
	 */
	public int isFolder()
	{
		return isFolder;
	}

	public void setFolder(int isFolder)
	{
		this.isFolder = isFolder;
	}

	public boolean isShared()
	{
		return isShared;
	}

	public void setShared(boolean isShared)
	{
		this.isShared = isShared;
	}

	/**
	 * Strips the provider mask offset from a masked report id.
	 */
	public static String getIdReportFromTheMask(Long idMask)
	{
		// Each range drops its offset. For example, 10000042 gives "42", 20000005 gives "5", and
		// 45000000 gives "15000000", since values from 30000000 up have no upper bound. Values
		// below 10000000 come back unchanged as text. idMask is unboxed for the comparisons, so
		// null throws NullPointerException.
		String idReport =  String.valueOf(idMask);
		if(idMask>=10000000 && idMask<=20000000) {
			idReport = String.valueOf(idMask - 10000000);
		}
		else if(idMask>=20000000 && idMask<=30000000) {
			idReport = String.valueOf(idMask - 20000000);
		}
		else if(idMask>=30000000) {
			idReport = String.valueOf(idMask - 30000000);
		}

		return idReport;
	}

    @Override
    public long getUpdateTime()
    {
            return updateTime;
    }

    @Override
    public void setUpdateTime(long updateTime)
    {
            this.updateTime = updateTime;
    }

	public boolean isViewInCompanies()
	{
		return viewInCompanies;
	}

	public void setViewInCompanies(boolean viewInCompanies)
	{
		this.viewInCompanies = viewInCompanies;
	}

	public boolean isViewInOpportunities()
	{
		return viewInOpportunities;
	}

	public void setViewInOpportunities(boolean viewInOpportunities)
	{
		this.viewInOpportunities = viewInOpportunities;
	}

	public boolean isViewInSFMCompanies()
	{
		return viewInSFMCompanies;
	}

	public void setViewInSFMCompanies(boolean viewInProfiles)
	{
		this.viewInSFMCompanies = viewInProfiles;
	}

	public boolean isViewInSalesOrders()
	{
		return viewInSalesOrders;
	}

	public void setViewInSalesOrders(boolean viewInSalesOrders)
	{
		this.viewInSalesOrders = viewInSalesOrders;
	}

	public boolean isViewInSFMUsers()
	{
		return viewInSFMUsers;
	}

	public void setViewInSFMUsers(boolean viewInSFMUsers)
	{
		this.viewInSFMUsers = viewInSFMUsers;
	}

	public boolean isViewInSFMEnvironments()
	{
		return viewInSFMEnvironments;
	}

	public void setViewInSFMEnvironments(boolean viewInSFMEnvironments)
	{
		this.viewInSFMEnvironments = viewInSFMEnvironments;
	}

	public boolean isViewInProducts()
	{
		return viewInProducts;
	}

	public void setViewInProducts(boolean viewInProducts)
	{
		this.viewInProducts = viewInProducts;
	}

	public boolean isViewInGeneral()
	{
		return viewInGeneral;
	}

	public void setViewInGeneral(boolean viewInGeneral)
	{
		this.viewInGeneral = viewInGeneral;
	}

	@Override
	public boolean equals(Object o)
	{
		// Two Reports are equal when their ids match, whatever their other fields hold, so
		// hash-based collections treat reports with the same id as one.
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Report report = (Report) o;
		if (id != report.id) return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into an int by XOR of its high and low halves; for example, id 5
		// gives 5. It agrees with equals because both use only id.
		int result = (int) (id ^ (id >>> 32));
		return result;
	}

	@Override
	public Map<String, String> getFilterByType() {
		return new HashMap<>();
	}

	@Override
	public Integer getIdEnvironment() {
		return -1;
	}

	/**
	 * No file descriptors are written, so no content flags are reported.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The order and types here must match the Parcel constructor line for line; a new field
		// must be added at the same position in both.
		out.writeLong(id);
		out.writeLong(idNode);
		out.writeString(nombre);
		out.writeString(descripcion);
		out.writeString(reportName);
		out.writeLong(crystalFile);
		out.writeString(fcreado);
		out.writeString(fmodificado);
		out.writeInt(hasParams);
		out.writeLong(usercreado);
		out.writeLong(usermodificado);
		out.writeInt(isCrystal);
		out.writeString(reportParams);
		out.writeInt(isConfidential);
		out.writeInt(isFolder);
		out.writeLong(usercreado);
		out.writeInt(pendingCrud);
		out.writeInt(isDeleted);
		out.writeInt(serverOrder);
		out.writeString(searchString);
		// Booleans are written as 1 or 0, matching the == 1 checks in the constructor.
		out.writeInt(isShared?1:0);
		out.writeInt(viewInCompanies?1:0);
		out.writeInt(viewInOpportunities?1:0);
		out.writeInt(viewInSFMCompanies?1:0);
		out.writeInt(viewInSFMUsers?1:0);
		out.writeInt(viewInSalesOrders?1:0);
		out.writeInt(viewInSFMEnvironments?1:0);
		out.writeInt(viewInProducts?1:0);
		out.writeInt(viewInGeneral?1:0);
		out.writeInt(isSignAvailable);
	}

	@Override
	public void setFolderId(Integer idFolder)
	{
	}

	@Override
	public void setSavedTime(long orderForMine) {
	}

	/**
	 * Reports are never marked as sendable, unlike Relation.
	 */
	@Override
	public boolean canBeSendToServer() {
		return false;
	}


	@Override
	public boolean isReadOnly()
	{
		return false;
	}

	@Override
	public String getSymbolCurrency(Context context)
	{
		return null;
	}

	@Override
	public void setSymbolCurrency(String symbolCurrency)
	{

	}

	@Override
	public long getServerUpdated()
	{
		return 0;
	}

	@Override
	public String getCrudXml(Context context) {
		return null;
	}

	/**
	 * The UUID is not stored; getUUID returns null.
	 */
	@Override
	public void setUUID(String mUUID) {

	}

	@Override
	public String getUUID() {
		return null;
	}

	@Override
	public Long getDateOrder() {
		return null;
	}

	@Override
	public int getIsFollowed()
	{
		return 0;
	}
}
