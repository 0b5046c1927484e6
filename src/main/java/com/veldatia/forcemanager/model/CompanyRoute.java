/*
 * Holds one company as shown on a route: its name, days since the last check-in, qualification,
 * discard flag and cycle state. Most IModel methods return fixed values, such as entity type 15,
 * no stats, no CRUD XML and never sendable to the server. The local database id and the server
 * order both start at -1. Search text falls back to the name when none has been set, and
 * setEstadoCiclo turns a state string into the EstadoCiclo enum.
 */
package com.veldatia.forcemanager.model;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.utils.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyRoute implements IModel {

    /**
     * Cycle states are set only by setEstadoCiclo, from the matching state strings.
     */
    public enum EstadoCiclo {
        DENTRO_CICLO,
        DENTRO_CICLO_DESVIADO,
        FUERA_CICLO,
        DESCARTADA,
        SIN_CONFIGURACION
    }

    private long mId;
    private String mNombre = "";
    /**
     * Stays -1 until a caller sets it, so -1 marks that no value was given.
     */
    private Long mDiasDesdeUltimoCheckin = -1L;


    private String mSearchString;
    private int mPendingCrud = 0;
    private int mIsDeleted = 0;
    /**
     * -1 marks a record with no local database row yet; setSqlId replaces it.
     */
    private long mSqlId = -1;
    /**
     * -1 until setServerOrder is called.
     */
    private int mServerOrder = -1;


    private String mCalificacionDesc;
    private Long mCalificacionId;
    private boolean mEstaDescartada;
    /**
     * Stays null until setEstadoCiclo receives one of its known strings.
     */
    private EstadoCiclo estadoCiclo;



    public CompanyRoute() {
    }

    @Override
    public void setServerOrder(int order) {
        mServerOrder = order;
    }

    @Override
    public int getServerOrder() {
        return mServerOrder;
    }

    @Override
    public void Delete() {
        mIsDeleted = 1;
    }

    @Override
    public int isDeleted() {
        return mIsDeleted;
    }

    @Override
    public void setCRUDStatus(int status) {
        mPendingCrud = status;
    }

    @Override
    public int getCRUDStatus() {
        return mPendingCrud;
    }

    @Override
    public int getIsFollowed() {
        return 0;
    }

    @Override
    public int getEntityType() {
        // getEntityTypeForTracking also returns this fixed 15.
        return 15;
    }

    @Override
    public boolean canBeSendToServer() {
        // Together with the null getCrudXml, this means the model has no payload for the server.
        return false;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public Map<String, String> getFilterByType() {
        return new HashMap<>();
    }

    @Override
    public Long getDateOrder() {
        return null;
    }

    @Override
    public List<Pair<Integer, Long>> getFilteredValues() {
        return null;
    }

    @Override
    public long getSqlId() {
        return mSqlId;
    }

    @Override
    public void setSqlId(long id) {
        mSqlId = id;
    }

    @Override
    public void setSymbolCurrency(String v) {

    }

    @Override
    public String getSymbolCurrency(Context context) {
        return null;
    }

    public void setNombre(String nombre) {
        mNombre = nombre;
    }

    public String getNombre() {
        return mNombre;
    }

    @Override
    public void setId(long id) {
        mId = id;
    }

    @Override
    public long getId() {
        return mId;
    }

    @Override
    public ArrayList<Stat> getStats() {
        return new ArrayList<>();
    }

    @Override
    public void setStats(ArrayList<Stat> list) {

    }

    @Override
    public Integer getIdEnvironment() {
        return -1;
    }

    @Override
    public void setFolderId(Integer idFolder) {

    }

    @Override
    public String getCrudXml(Context context) {
        return null;
    }

    @Override
    public String toString() {
        return getNombre();
    }

    @Override
    public String getDesc() {
        return getNombre();
    }

    @Override
    public int getEntityTypeForTracking() {
        return getEntityType();
    }

    @Override
    public String getSearchString() {
        // Empty counts the same as null here: after setSearchString("") the name is returned
        // instead.
        if(!TextUtils.isEmpty(mSearchString)){
            return mSearchString;
        }
        return getDesc();
    }

    @Override
    public void setSearchString(String searchString) {
        this.mSearchString = searchString;
    }

    public Long getDiasDesdeUltimoCheckin() {
        return mDiasDesdeUltimoCheckin;
    }

    public void setDiasDesdeUltimoCheckin(Long diasDesdeUltimoCheckin) {
        mDiasDesdeUltimoCheckin = diasDesdeUltimoCheckin;
    }

    public boolean isEstaDescartada() {
        return mEstaDescartada;
    }

    public void setEstaDescartada(boolean estaDescartada) {
        mEstaDescartada = estaDescartada;
    }

    public Long getCalificacionId() {
        return mCalificacionId;
    }

    public void setCalificacionId(Long calificacionId) {
        mCalificacionId = calificacionId;
    }

    public String getCalificacionDesc() {
        return mCalificacionDesc;
    }

    public void setCalificacionDesc(String calificacionDesc) {
        mCalificacionDesc = calificacionDesc;
    }

    public EstadoCiclo getEstadoCiclo() {
        return estadoCiclo;
    }

    /**
     * The match is case-insensitive and covers the whole string: "dentrociclo" gives DENTRO_CICLO,
     * while "DentroCiclo_Desviacion" matches only the second check. An unknown string leaves the
     * previous state unchanged, and a null argument throws NullPointerException at the first
     * equalsIgnoreCase call.
     */
    public void setEstadoCiclo(String estadoCiclo) {
        if (estadoCiclo.equalsIgnoreCase("DentroCiclo")) {
            this.estadoCiclo = EstadoCiclo.DENTRO_CICLO;
        }
        if (estadoCiclo.equalsIgnoreCase("DentroCiclo_Desviacion")) {
            this.estadoCiclo = EstadoCiclo.DENTRO_CICLO_DESVIADO;
        }
        if (estadoCiclo.equalsIgnoreCase("FueraCiclo")) {
            this.estadoCiclo = EstadoCiclo.FUERA_CICLO;
        }
        if (estadoCiclo.equalsIgnoreCase("Descartada")) {
            this.estadoCiclo = EstadoCiclo.DESCARTADA;
        }
        if (estadoCiclo.equalsIgnoreCase("SinConfiguracion")) {
            this.estadoCiclo = EstadoCiclo.SIN_CONFIGURACION;
        }
    }
}
