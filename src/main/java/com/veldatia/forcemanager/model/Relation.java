/*
 * Models a link between two models of the same type, from and to, with a relation type, a
 * description, a UUID, a server order, a pending CRUD status and a soft-delete flag. Unlike
 * RatesProduct it keeps its cache fields (sqlId, updateTime), returns a RelationCursorHelper and
 * the Relations table name, and reports canBeSendToServer as true. Search text falls back to the
 * search strings of both ends when none is stored. The static getTableTipoRelations maps a
 * relation type to the name of a type-relations table.
 */
package com.veldatia.forcemanager.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.cache.Cacheable;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.RelationCursorHelper;
import com.veldatia.forcemanager.model.cache.tables.Relations;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.Pair;
import com.veldatia.forcemanager.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Relation<T extends IModel> implements IModel, Cacheable
{
	private static final long serialVersionUID = 0L;

	// Atributos
	private Long id = -1L;
	/**
	 * Null until setUUID is called; no UUID is generated here.
	 */
	private String uuid;
	private int pendingCrud = 0;
	private int isDeleted = 0;
	/**
	 * -1 until a server order is set.
	 */
	private int serverOrder = -1;

	// Respecto a la caché
	private long sqlId = -1L;
	/**
	 * sqlId and updateTime both start at -1 until set through their setters.
	 */
	private long updateTime = -1L;
	
	// Atributos cargados en local
	protected String searchString;

    /**
     * Both ends are null until set, and getSearchString dereferences both of them when no search
     * string is stored.
     */
    protected T from;
    protected T to;

	public T getFrom()
	{
		return from;
	}

	public void setFrom(T from)
	{
		this.from = from;
	}

	public T getTo()
	{
		return to;
	}

	public void setTo(T to)
	{
		this.to = to;
	}
	
	private int relationType;

	private String relationDesc;

	public Relation() { }

    public String getUUID()
    {
        return uuid;
    }

    public void setUUID(String mUUID)
    {
        uuid = mUUID;
    }

    public void setServerOrder(int serverOrder)
    {
        this.serverOrder = serverOrder;
    }

    public int getServerOrder()
    {
        return serverOrder;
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
     * Soft delete: only the flag becomes 1, the object keeps its data, and isDeleted reports 1
     * from then on.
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

	public int getRelationType()
	{
		return relationType;
	}

	/**
	 * The Integer is unboxed into an int field, so passing null throws NullPointerException.
	 */
	public void setRelationType(Integer relationType)
	{
		this.relationType = relationType;
	}

	@Override
	public long getSqlId()
	{
		return sqlId;
	}

	@Override
	public String getTableName() {
		return Relations.getInstance().getName();
	}

	@Override
	public void setSqlId(long sqlId)
	{
		this.sqlId = sqlId;
	}

	public String getRelationDesc()
	{
		return relationDesc;
	}

	public void setRelationDesc(String relationDesc)
	{
		this.relationDesc = relationDesc;
	}

    /**
     * Returns true regardless of the context.
     */
    public boolean exist(Context context)
    {
        return true;
    }

	/**
	 * Only types 1 and 4 have a table. For any other type a short toast shows the localized error
	 * with {0} replaced by the type, and an empty string is returned; for example, type 2 gives ""
	 * and a toast naming 2.
	 */
	public static String getTableTipoRelations(int relationType)
	{
		String tableRelations = "";
		switch (relationType)
		{
			case 1:
				tableRelations = "tblTiposEmpresasRelations";
				break;
			case 4:
				tableRelations = "tblTiposProductosRelations";
				break;
			default:
                ToastUtils.makeText(App.getAppContext(),
                        StringsManager.getString(App.getAppContext(),
                                R.string.key_error_no_relation_table)
                                .replace("{0}", String.valueOf(relationType)) ,
                        Toast.LENGTH_SHORT).show();
		}
		return tableRelations;
	}
    
    @Override
    public long getId()
    {
            return id;
    }

	@Override
	public String getDesc()
	{
		return this.relationDesc;
	}

	@Override
	public void setId(long idRegister)
	{
		this.id = idRegister;
	}

    @Override
    public Long getDateOrder()
    {
        return null;
    }

    @Override
    public int getEntityType()
    {
        return 13;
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

	@Override
	public int getIsFollowed()
	{
		return 0;
	}

	/**
	 * A new empty list on each call; setStats discards its argument, so stats are never kept.
	 */
	@Override
	public ArrayList<Stat> getStats()
	{
		return new ArrayList<Stat>();
	}

	@Override
	public void setFolderId(Integer idFolder)
	{
	}

	@Override
	public void setSavedTime(long orderForMine) {
	}

	@Override
	public boolean canBeSendToServer()
	{
		return true;
	}

	@Override
	public void setStats(ArrayList<Stat> stats)
	{

	}

	@Override
	public String getSearchString() {
		// TextUtils.isEmpty treats null and "" alike. Either one makes the result the to-end's
		// search string followed by the from-end's, with no separator, so both ends must then be
		// non-null.
		if(TextUtils.isEmpty(searchString))
			return this.to.getSearchString()+this.from.getSearchString();
		else return searchString;
	}

	@Override
	public void setSearchString(String searchString) {
		this.searchString = searchString;
	}

	@Override
	public BaseCursorHelper getBaseCursorHelper()
	{
		// A new helper is created on each call.
		return new RelationCursorHelper();
	}

	@Override
	public long getUpdateTime() {
		return updateTime;
	}

	@Override
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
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
}
