/*
 * Holds a rate's name, description, start and end dates as text, currency id, name and symbol, and
 * an idSucursal value, each with a plain getter and setter. The date strings are parsed to epoch
 * milliseconds only on request, in getStartDateLong and getEndDateLong. The model and cache
 * interfaces are implemented only nominally. The table name and cursor helper are null and
 * canBeSendToServer is false. Other interface members return null, 0 or -1 or ignore their
 * argument, so among them only getId and setId keep state.
 */
package com.veldatia.forcemanager.model;

import android.content.Context;

import com.veldatia.forcemanager.model.cache.Cacheable;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.utils.Pair;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Rate2 implements IModel, Cacheable {
    private static final long serialVersionUID = 0l;

    /**
     * Ids start at -1 and strings at "", so a new rate has no null fields until a setter is given
     * null.
     */
    private long id = -1;
    private String name = "";
    private String description = "";

    private String startDate = "";
    private String endDate = "";
    private int idCurrency = -1;
    private String currency = "";
    private String currencySymbol = "";

    private int idSucursal = -1;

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

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getIdCurrency() {
        return idCurrency;
    }

    public void setIdCurrency(int idCurrency) {
        this.idCurrency = idCurrency;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public int getIdSucursal() {
        return idSucursal;
    }

    public void setIdSucursal(int idSucursal) {
        this.idSucursal = idSucursal;
    }

    public long getStartDateLong(){
        // Each call builds a new formatter from the pattern in UtilsFunctions.dd_MM_yyyy_HH_mm_ss
        // with the default locale and time zone, so the same text can give different milliseconds
        // on devices set to different zones.
        SimpleDateFormat formatter = new SimpleDateFormat(UtilsFunctions.dd_MM_yyyy_HH_mm_ss);
        try {
            Date date = formatter.parse(startDate);
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public long getEndDateLong(){
        // Same parsing and -1 fallback as getStartDateLong, applied to endDate.
        SimpleDateFormat formatter = new SimpleDateFormat(UtilsFunctions.dd_MM_yyyy_HH_mm_ss);
        try {
            Date date = formatter.parse(endDate);
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public String getCrudXml(Context ctx) {
        return null;
    }

    @Override
    public long getId() {
        // Unlike most interface members here, the id is real state: -1 until setId is called.
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public String getSearchString() {
        return null;
    }

    @Override
    public void setSearchString(String searchString) {

    }

    @Override
    public int getEntityType() {
        // Entity type 0, which getEntityTypeForTracking also returns.
        return 0;
    }

    @Override
    public int getEntityTypeForTracking() {
        return getEntityType();
    }

    @Override
    public List<Pair<Integer, Long>> getFilteredValues() {
        return null;
    }

    @Override
    public Long getDateOrder() {
        return null;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public boolean canBeSendToServer() {
        // Reports that this rate can't be sent to the server, unlike PhoneCall and Producto.
        return false;
    }

    @Override
    public Map<String, String> getFilterByType() {
        return new HashMap<>();
    }

    @Override
    public Integer getIdEnvironment() {
        return -1;
    }

    @Override
    public String getTableName() {
        // No table name or cursor helper is given; both methods return null.
        return null;
    }

    @Override
    public BaseCursorHelper getBaseCursorHelper() {
        return null;
    }

    @Override
    public String getUUID() {
        return null;
    }

    @Override
    public long getUpdateTime() {
        return -1;
    }

    @Override
    public int getIsFollowed() {
        return 0;
    }

    @Override
    public void setUUID(String uuid) {

    }

    @Override
    public void setUpdateTime(long updateTime) {

    }

    @Override
    public void Delete() {

    }

    @Override
    public int isDeleted() {
        // Delete does nothing, so isDeleted always reports 0.
        return 0;
    }

    @Override
    public void setSavedTime(long savedTime) {

    }

    @Override
    public void setFolderId(Integer id) {

    }

    @Override
    public int getServerOrder() {
        return 0;
    }

    @Override
    public void setServerOrder(int serverOrder) {

    }

    @Override
    public long getServerUpdated() {
        return 0;
    }

    @Override
    public int getCRUDStatus() {
        return 0;
    }

    @Override
    public void setCRUDStatus(int status) {
    }

    @Override
    public long getSqlId() {
        // The SQL id is fixed at 0, and setSqlId ignores its argument.
        return 0;
    }

    @Override
    public void setSqlId(long sqlId) {

    }

    @Override
    public ArrayList<Stat> getStats() {
        // Returns null, not an empty list as PhoneCall.getStats does, so callers must check for
        // null.
        return null;
    }

    @Override
    public void setStats(ArrayList<Stat> stats) {

    }

    @Override
    public String getSymbolCurrency(Context ctx) {
        return null;
    }

    @Override
    public void setSymbolCurrency(String symbolCurrency) {

    }
}
