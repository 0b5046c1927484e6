/*
 * Model for one pipeline state row. It holds a state id and description, an opportunity count, and
 * two amounts kept as numeric strings. From these it derives currency-formatted display strings
 * and an average deal size, using the row's own currency symbol or, when none is set, the one from
 * Settings. Rows are stored through the Pipeline table and ExpedientePipelineCursorHelper, and
 * pass between Android components as a Parcel that carries only six core fields. Most other
 * interface members return fixed values or ignore their argument.
 */
package com.veldatia.forcemanager.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.FormatTo4DigitsManager;
import com.veldatia.forcemanager.model.cache.Cacheable;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.ExpedientePipelineCursorHelper;
import com.veldatia.forcemanager.model.cache.tables.Pipeline;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FoldersPipeline implements android.os.Parcelable, IModel, Cacheable {

    @Override
    public void setSymbolCurrency(String symbolCurrency) {
        this.symbolCurrency = symbolCurrency;
    }

    /**
     * Prefers the symbol set on this row; a null or empty value falls back to the symbol stored in
     * Settings for the given context.
     */
    @Override
    public String getSymbolCurrency(Context context) {
        if (!TextUtils.isEmpty(symbolCurrency)) {
            return symbolCurrency;
        }

        return Settings.getCurrencySymbol(context);
    }
    /**
     * Stays -1 from the no-argument constructor until setUpdateTime runs; it is not written to the
     * Parcel.
     */
    private long updateTime;
    @Override
    public void setServerOrder(int serverOrder) {
        this.serverOrder = serverOrder;
    }

    @Override
    public int getServerOrder() {
        return serverOrder;
    }

    /**
     * Soft delete that only sets the flag to 1; nothing is removed here, and callers read the flag
     * through isDeleted.
     */
    @Override
    public void Delete() {
        isDeleted = 1;
    }

    public int isDeleted() {
        return isDeleted;
    }

    private int isDeleted;
    private int serverOrder;

    private static final long serialVersionUID = 0;


    /**
     * Boxed so it can be unset; writeToParcel sends 0 for null, and getId unboxes it.
     */
    private Long id;
    private String idState;
    private String descriptionState;
    private int numOpportunities;
    /**
     * Both amounts stay raw strings and are only converted when read: the double getters parse
     * them with 0 as the fallback argument, and the Context getters format them with a currency
     * symbol.
     */
    private String probOpportunities;
    private String acumOpportunities;
    private long sqlId;
    private ArrayList<Stat> stats;
    private String searchString;
    private String symbolCurrency;

    /**
     * Sets -1 markers for server order, SQL id and update time; the Parcel constructor skips this
     * one, so an unparcelled object holds 0 in those fields.
     */
    public FoldersPipeline() {
        isDeleted = 0;
        serverOrder = -1;
        sqlId = -1;
        updateTime = -1;
    }

    public String getIdState() {
        return idState;
    }

    public void setIdState(String idState) {
        this.idState = idState;
    }

    public String getDescriptionState() {
        return descriptionState;
    }

    public void setDescriptionState(String descriptionState) {
        this.descriptionState = descriptionState;
    }

    public String getNumOpportunitiesString() {
        return String.valueOf(numOpportunities);
    }

    public int getNumOpportunities() {
        return numOpportunities;
    }

    /**
     * Average amount per opportunity, guarded against division by zero. Example: an accumulated
     * amount of "1500" over 3 opportunities gives 500.0; with 0 opportunities it returns 0
     * whatever the amount.
     */
    public double getDealSize() {
        if (getNumOpportunities() == 0) {
            return 0;
        }
        return getAcumOpportunitiesDouble() / getNumOpportunities();
    }

    public void setNumOpportunities(int numOpportunities) {
        this.numOpportunities = numOpportunities;
    }

    /**
     * Formats the amount for the user's locale with the row's currency symbol; a null or empty
     * amount returns an empty string, and any exception while formatting is logged and also yields
     * an empty string.
     */
    public String getProbOpportunities(Context context) {
        try {
            if (!TextUtils.isEmpty(probOpportunities)) {
                String currencySymbol = getSymbolCurrency(context);
                return FormatTo4DigitsManager.getCurrencyStringByUserLocale(currencySymbol,probOpportunities,true);
            }
        } catch (Exception ex) {
            DebugLog.e(getClass().getSimpleName(), "getProbOpportunities->" + ex.getMessage());
        }
        return "";

    }

    public double getProbOpportunitiesDouble() {
        return FormatsUtils.parseDouble(probOpportunities,0);
    }

    public void setProbOpportunities(String probOpportunities) {
        this.probOpportunities = probOpportunities;
    }

    public double getAcumOpportunitiesDouble() {
        return FormatsUtils.parseDouble(acumOpportunities,0);
    }

    /**
     * Same flow as getProbOpportunities, applied to the accumulated amount.
     */
    public String getAcumOpportunities(Context context) {

        try {
            if (!TextUtils.isEmpty(acumOpportunities)) {
                String currencySymbol = getSymbolCurrency(context);
                return FormatTo4DigitsManager.getCurrencyStringByUserLocale(currencySymbol, acumOpportunities, true);
            }
        } catch (Exception e) {
            DebugLog.e(getClass().getSimpleName(), "getAcumOpportunities-> "+e.getMessage());
        }
        return "";
    }

    public void setAcumOpportunities(String acumOpportunities) {
        this.acumOpportunities = acumOpportunities;
    }

    /**
     * Boxed overload that can store null, unlike the primitive setId further down.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public long getSqlId() {
        return sqlId;
    }

    public String getTableName() {
        return Pipeline.getInstance().getName();
    }

    public BaseCursorHelper getBaseCursorHelper() {
        return new ExpedientePipelineCursorHelper();
    }

    /**
     * Folder ids are not kept for this model; the argument is ignored.
     */
    @Override
    public void setFolderId(Integer folderId) {
    }

    @Override
    public void setSqlId(long sqlId) {
        this.sqlId = sqlId;
    }

    /**
     * Always empty, so getSearchString returns "" until a search string is set.
     */
    public String getDesc() {
        return "";
    }

    public void setSearchString(String search) {
        this.searchString = search;
    }

    public String getSearchString() {
        return searchString == null ? getDesc() : searchString;
    }

    /**
     * Rebuilds the object from data written by writeToParcel; fields outside the six parcelled
     * ones keep Java defaults.
     */
    public FoldersPipeline(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public Map<String, String> getFilterByType() {
        return new HashMap<String, String>();
    }

    @Override
    public Long getDateOrder() {
        return null;
    }

    @Override
    public boolean canBeSendToServer() {
        return false;
    }

    @Override
    public int getEntityType() {
        return 24;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lazily creates an empty list, so the result is never null; if setStats stored null, a new
     * empty list replaces it on the next call.
     */
    @Override
    public ArrayList<Stat> getStats() {
        if (stats == null) {
            stats = new ArrayList<>();
        }
        return stats;
    }

    @Override
    public void setStats(ArrayList<Stat> stats) {
        this.stats = stats;
    }

    @Override
    public Integer getIdEnvironment() {
        return -1;
    }

    /**
     * Writes six values in an order readFromParcel must mirror, since a changed order or count
     * shifts every later read. A null id comes back as 0 and null state texts come back as "",
     * while the amount strings are written as they are.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id == null ? 0L : id);
        out.writeString(idState == null ? "" : idState);
        out.writeString(descriptionState == null ? "" : descriptionState);
        out.writeInt(numOpportunities);
        out.writeString(probOpportunities);
        out.writeString(acumOpportunities);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public FoldersPipeline createFromParcel(Parcel in) {
            return new FoldersPipeline(in);
        }

        @Override
        public FoldersPipeline[] newArray(int size) {
            return new FoldersPipeline[size];
        }
    };

    /**
     * Example: an object sent with a null id and null description comes back with id 0 and
     * description "".
     */
    public void readFromParcel(Parcel in) {
        id = in.readLong();
        idState = in.readString();
        descriptionState = in.readString();
        numOpportunities = in.readInt();
        probOpportunities = in.readString();
        acumOpportunities = in.readString();
    }

    @Override
    public String getCrudXml(Context context) {
        return "";
    }

    /**
     * Unboxes id, so a non-null id must be set before this is called or it throws
     * NullPointerException.
     */
    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
    @Override
    public int getCRUDStatus() {
        return 0;
    }

    @Override
    public void setCRUDStatus(int crudStatus) {

    }

    @Override
    public int getIsFollowed() {
        return 0;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public long getServerUpdated() {
        return 0L;
    }

    @Override
    public void setSavedTime(long time) {
    }

    @Override
    public String getUUID() {
        return null;
    }

    @Override
    public void setUUID(String uuid) {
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
    public long getUpdateTime() {
        return updateTime;
    }

    @Override
    public void setUpdateTime(long time) {
        this.updateTime = time;
    }
}
