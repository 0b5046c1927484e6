/*
 * Supplies default behaviour for the IModel, Cacheable and SelfCrudHandled contracts: a server id
 * and a local SQL id that both start at -1, a CRUD status, a delete flag, a server order, a UUID
 * and stats. Most optional hooks return null, 0 or an empty value, or do nothing, so subclasses
 * override only what they use. canBeSendToServer reads getFilteredValues, and getFilterByType
 * combines getEntityType with the stats, so overriding either input changes those results.
 */
package com.veldatia.forcemanager.model;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.cache.Cacheable;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.interfaces.SelfCrudHandled;
import com.veldatia.forcemanager.utils.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class BaseCacheableModel implements IModel, Cacheable, SelfCrudHandled {

    /**
     * getId unboxes this Long, so it must stay non-null after Gson fills it.
     */
    @Expose
    @SerializedName("id")
    protected Long id = -1L;

    /**
     * Local row id, kept apart from the server id; it stays -1 until setSqlId stores one.
     */
    protected long sqlId = -1;

    /**
     * Stores whatever status setCRUDStatus is given; isDeleted is an int flag that Delete sets to
     * 1 and nothing here resets.
     */
    protected int pendingCrud = 0;
    protected int isDeleted = 0;
    protected int serverOrder = -1;
    protected boolean forceUpdateLocal;

    @Expose
    @SerializedName("idCompany")
    protected Integer idCompany;

    protected String uuid;

    protected ArrayList<Stat> stats;

    @Expose
    @SerializedName("intOrder")
    protected Integer intOrder;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public long getSqlId() {
        return sqlId;
    }

    @Override
    public void setSqlId(long id) {
        sqlId = id;

    }

    @Override
    public void setCRUDStatus(int crudStatus) {
        pendingCrud = crudStatus;
    }

    @Override
    public int getCRUDStatus() {
        return pendingCrud;
    }

    /**
     * Only raises the flag read back by isDeleted; nothing is removed here.
     */
    @Override
    public void Delete() {
        isDeleted = 1;
    }

    @Override
    public int isDeleted() {
        return isDeleted;
    }

    @Override
    public Long getDateOrder() {
        return null;
    }

    @Override
    public String getUUID() {
        return uuid;
    }

    @Override
    public void setUUID(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public int getIsFollowed() {
        return 0;
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public void setStats(ArrayList<Stat> serialStats) {
        this.stats = serialStats;
    }

    @Override
    public ArrayList<Stat> getStats() {
        return stats;
    }

    @Override
    public String getSymbolCurrency(Context context) {
        return null;
    }

    @Override
    public void setSymbolCurrency(String symbolCurrency) {

    }

    @Override
    public String getSearchString() {
        return null;
    }

    @Override
    public void setSearchString(String searchString) {

    }

    @Override
    public long getUpdateTime() {
        return 0;
    }

    @Override
    public void setUpdateTime(long updateTime) {
    }

    @Override
    public long getServerUpdated() {
        return 0;
    }

    /**
     * Adds the company id under key 1 only when it is positive. A null idCompany adds nothing.
     */
    @Override
    public List<Pair<Integer, Long>> getFilteredValues() {
        List<Pair<Integer, Long>> filteredValues = new LinkedList<>();
        if (idCompany != null && idCompany > 0) {
            filteredValues.add(new Pair<>(1, (long) (idCompany)));
        }
        return filteredValues;
    }

    @Override
    public void setFolderId(Integer folderId) {
    }

    @Override
    public String getCrudXml(Context context) {
        return "";
    }

    /**
     * Returns false when any filtered value is 1000000000 or more. With the base
     * getFilteredValues, an idCompany of 1000000000 produces the pair (1, 1000000000) and blocks
     * sending, while 999999999 or a null idCompany lets it through; an empty list always gives
     * true.
     */
    @Override
    public boolean canBeSendToServer() {
        List<Pair<Integer, Long>> values = getFilteredValues();
        for (Pair<Integer, Long> value : values) {
            if (value.getSecond() >= 1000000000L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void setServerOrder(int order) {
        this.serverOrder = order;
    }

    @Override
    public int getServerOrder() {
        return serverOrder;
    }

    @Override
    public void setSavedTime(long t) {

    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public Integer getIntOrder() {
        return intOrder;
    }

    public void setIntOrder(Integer intOrder) {
        this.intOrder = intOrder;
    }

    public void setForceUpdateLocal(boolean forceUpdateLocal) {
        this.forceUpdateLocal = forceUpdateLocal;
    }

    public boolean isForceUpdateLocal() {
        return forceUpdateLocal;
    }

    @Override
    public Integer getIdEnvironment() {
        return -1;
    }

    /**
     * Tracking uses the same type as getEntityType unless a subclass overrides this method.
     */
    @Override
    public int getEntityTypeForTracking() {
        return getEntityType();
    }

    /**
     * Wraps the result in a new HashMap, so changes the caller makes to the returned map do not
     * reach the map the manager returned.
     */
    @Override
    public Map<String, String> getFilterByType() {
        return new HashMap<>(ForceManagerEntityManager.getFilterFromExtraFields(getEntityType(), getStats()));
    }
}
