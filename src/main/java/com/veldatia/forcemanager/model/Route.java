/*
 * A route model that answers the IModel contract mostly with fixed values. It keeps a name, an id,
 * a company count and bookkeeping fields for CRUD status, soft deletion, server order and local
 * SQL id. Stats, search text, folder and currency are ignored or come back empty or null. It
 * reports entity type 14, is never read-only and is never sendable to the server.
 */
package com.veldatia.forcemanager.model;

import android.content.Context;

import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.utils.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Route implements IModel {


    @Override
    public int getServerOrder() {
        return serverOrder;
    }

    @Override
    public void setServerOrder(int serverOrder) {
        this.serverOrder = serverOrder;
    }

    /**
     * Soft delete: this only sets the flag to 1, which isDeleted reports, and nothing here clears
     * it.
     */
    public void Delete() {
        this.isDeleted = 1;
    }

    public int isDeleted() {
        return isDeleted;
    }

    public int getCRUDStatus() {
        return pendingCrud;
    }

    public void setCRUDStatus(int crudStatus) {
        this.pendingCrud = crudStatus;
    }

    private String nombre;

    /**
     * Boxed and null until set; getId unboxes it, so calling getId before any setter throws
     * NullPointerException.
     */
    private Long id;


    /**
     * A value of -1 in serverOrder and sqlId marks them as not yet assigned, while pendingCrud and
     * isDeleted start at 0.
     */
    private int pendingCrud = 0;
    private int isDeleted = 0;
    private int serverOrder = -1;
    private long sqlId = -1;

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long value) {
        this.id = value;
    }


    /**
     * Overload for a boxed value; unlike the primitive setter it can store null.
     */
    public void setId(Long value) {
        this.id = value;
    }


    public Integer getCountEmpresas() {
        return countEmpresas;
    }

    public void setCountEmpresas(Integer countEmpresas) {
        this.countEmpresas = countEmpresas;
    }

    private Integer countEmpresas;

    @Override
    public String getDesc() {
        return nombre;
    }

    @Override
    public String getSearchString() {
        return "";
    }

    @Override
    public void setSearchString(String searchString) {

    }

    @Override
    public String getCrudXml(Context context) {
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
    public int getEntityType() {
        return 14;
    }

    @Override
    public int getIsFollowed() {
        return 0;
    }

    @Override
    public long getSqlId() {
        return sqlId;
    }

    @Override
    public void setSqlId(long sqlId) {
        this.sqlId = sqlId;
    }

    /**
     * Returns a new empty list on every call, so items added to it are lost; setStats likewise
     * discards its argument.
     */
    @Override
    public ArrayList<Stat> getStats() {
        return new ArrayList<Stat>();
    }

    @Override
    public void setStats(ArrayList<Stat> stats) {

    }

    @Override
    public int getEntityTypeForTracking() {
        return getEntityType();
    }

    @Override
    public Map<String, String> getFilterByType() {
        return new HashMap<>();
    }


    @Override
    public void setFolderId(Integer folderId) {

    }

    @Override
    public Integer getIdEnvironment() {
        return -1;
    }

    @Override
    public List<Pair<Integer, Long>> getFilteredValues() {
        return null;
    }

    @Override
    public boolean canBeSendToServer() {
        return false;
    }

    @Override
    public String getSymbolCurrency(Context context) {
        return null;
    }

    @Override
    public void setSymbolCurrency(String symbol) {

    }


}
