/*
 * Holds the rate data for a product: the id of its rate (idTarifa), four discount values and a
 * price, each set and read through plain accessors. Apart from id, which getId and setId store,
 * the IModel and Cacheable methods return fixed values or do nothing. There is no cursor helper,
 * table name or UUID, CRUD status is 0, and canBeSendToServer is false. Setters for those members
 * discard their argument, so reading the value back yields the constant rather than what was
 * passed.
 */
package com.veldatia.forcemanager.model;

import android.content.Context;

import com.veldatia.forcemanager.model.cache.Cacheable;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.utils.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RatesProduct implements IModel, Cacheable
{

    private static final long serialVersionUID = 0L;

    // Atributos
    private long id = -1;
    /**
     * -1 marks a rate id that has not been set; id uses the same default.
     */
    private long idTarifa = -1;
    /**
     * The four discounts are stored as given; nothing here checks their range or applies them to
     * price.
     */
    private double desc1;
    private double desc2;
    private double desc3;
    private double desc4;
    private double price;

    public long getIdTarifa()
    {
        return idTarifa;
    }

    public void setIdTarifa(long idTarifa)
    {
        this.idTarifa = idTarifa;
    }

    public double getDesc1()
    {
        return desc1;
    }

    public void setDesc1(double desc1)
    {
        this.desc1 = desc1;
    }

    public double getDesc2()
    {
        return desc2;
    }

    public void setDesc2(double desc2)
    {
        this.desc2 = desc2;
    }

    public double getDesc3()
    {
        return desc3;
    }

    public void setDesc3(double desc3)
    {
        this.desc3 = desc3;
    }

    public double getDesc4()
    {
        return desc4;
    }

    public void setDesc4(double desc4)
    {
        this.desc4 = desc4;
    }

    public double getPrice()
    {
        return price;
    }

    public void setPrice(double price)
    {
        this.price = price;
    }

    /**
     * No cursor helper is provided, and getTableName also returns null, so this object names no
     * cache table of its own.
     */
    @Override
    public BaseCursorHelper getBaseCursorHelper()
    {
        return null;
    }

    @Override
    public int getCRUDStatus()
    {
        return 0;
    }

    /**
     * Discards the status; getCRUDStatus stays 0 whatever is passed.
     */
    @Override
    public void setCRUDStatus(int crudStatus) { }

    @Override
    public String getCrudXml(Context context)
    {
        return null;
    }

    @Override
    public long getId()
    {
        return id;
    }

    @Override
    public void setId(long id)
    {
        this.id = id;
    }

    @Override
    public Long getDateOrder()
    {
        return null;
    }

    @Override
    public String getDesc()
    {
        return null;
    }

    @Override
    public int getEntityType()
    {
        // Fixed entity type; getEntityTypeForTracking reports the same value through this method.
        return 34;
    }

    @Override
    public int getEntityTypeForTracking()
    {
        return getEntityType();
    }

    @Override
    public List<Pair<Integer, Long>> getFilteredValues()
    {
        return null;
    }

    /**
     * A new empty map is built on each call, so changes a caller makes to it are not kept.
     */
    @Override
    public Map<String, String> getFilterByType()
    {
        return new HashMap<String, String>();
    }

    @Override
    public int getIsFollowed()
    {
        return 0;
    }

    /**
     * Returns -1 boxed as an Integer, never null.
     */
    @Override
    public Integer getIdEnvironment()
    {
        return -1;
    }

    @Override
    public String getSearchString()
    {
        return null;
    }

    /**
     * Ignored; getSearchString keeps returning null.
     */
    @Override
    public void setSearchString(String searchString) { }

    @Override
    public void setUUID(String uuid) { }

    @Override
    public String getUUID()
    {
        return null;
    }

    @Override
    public void setServerOrder(int order) { }

    @Override
    public int getServerOrder()
    {
        return 0;
    }

    @Override
    public boolean isReadOnly()
    {
        return false;
    }

    @Override
    public ArrayList<Stat> getStats()
    {
        return null;
    }

    @Override
    public void setStats(ArrayList<Stat> stats) { }

    @Override
    public int isDeleted()
    {
        return 0;
    }

    @Override
    public long getServerUpdated()
    {
        return 0;
    }

    @Override
    public void Delete() { }

    @Override
    public String getSymbolCurrency(Context context)
    {
        return null;
    }

    @Override
    public void setSymbolCurrency(String symbolCurrency) { }

    @Override
    public void setFolderId(Integer idFolder) { }

    @Override
    public void setSavedTime(long orderForMine) { }

    /**
     * Always false for this type, whatever its fields hold.
     */
    @Override
    public boolean canBeSendToServer()
    {
        return false;
    }

    @Override
    public long getSqlId()
    {
        return 0;
    }

    @Override
    public void setSqlId(long sqlId) { }

    @Override
    public String getTableName()
    {
        return null;
    }

    /**
     * Returns -1 while setUpdateTime discards its argument, so the update time never changes.
     */
    @Override
    public long getUpdateTime()
    {
        return -1;
    }

    @Override
    public void setUpdateTime(long updateTime) { }
}
