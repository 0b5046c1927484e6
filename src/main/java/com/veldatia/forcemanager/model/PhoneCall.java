/*
 * Holds one phone call's data (number, duration, start time, formatted start and end text, call
 * type, terminal type and an encode string) and fits it to the app's model and cache interfaces.
 * The constructor sets these fields and getters read them. Afterwards only the deleted flag, the
 * CRUD status and the SQL row id change. The cache layer gets the table from getTableName and a
 * new PhoneCallCursorHelper per call, while the id is rebuilt from the call's own fields each time
 * getId runs. Most other interface members return fixed values or ignore their argument.
 */
package com.veldatia.forcemanager.model;

import android.content.Context;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.model.cache.Cacheable;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.PhoneCallCursorHelper;
import com.veldatia.forcemanager.model.cache.tables.PhoneCalls;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ndk.FMEncript;
import com.veldatia.forcemanager.utils.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PhoneCall implements IModel, Cacheable {
    private static final long serialVersionUID = 0l;

    /**
     * Only sqlId starts at -1, meaning no row id has been assigned yet; id starts at 0 and is
     * written only by setId.
     */
    private long id, sqlId = -1;
    private int isDeleted = 0;

    private String number;
    private int duration;
    private long startDate;
    private String startFormatted;
    private String endFormatted;
    private int callType;
    private int terminalType;
    private String encode;

    /**
     * CRUD status reported to the cache layer; the constructor sets it to 1 and only setCRUDStatus
     * changes it.
     */
    private int pendingCrud;

    public PhoneCall(String number, int duration, long startDate, String startFormatted, String endFormatted,
                    int callType, int terminalType, String encode) {
        this.number = number;
        this.duration = duration;
        this.startDate = startDate;
        this.startFormatted = startFormatted;
        this.endFormatted = endFormatted;
        this.callType = callType;
        this.terminalType = terminalType;
        this.encode = encode;

        // Every newly built call starts with CRUD status 1, whatever the other arguments are.
        this.pendingCrud = 1;
    }

    public String getNumber() {
        return number;
    }

    public int getDuration() {
        return duration;
    }

    public long getStartDate() {
        return startDate;
    }

    public String getStartFormatted() {
        return startFormatted;
    }

    public String getEndFormatted() {
        return endFormatted;
    }

    public int getCallType() {
        return callType;
    }

    public int getTerminalType() {
        return terminalType;
    }

    public String getEncode() {
        return encode;
    }

    @Override
    public String getUUID() {
        return "";
    }

    @Override
    public void setUUID(String uuid) {
    }

    @Override
    public long getUpdateTime() {
        return -1;
    }

    @Override
    public void setUpdateTime(long updateTime) {
    }

    @Override
    public void Delete() {
        // Deletion only sets the flag to 1; the call's data stays in memory, and isDeleted reports
        // 0 or 1.
        isDeleted = 1;
    }

    @Override
    public int isDeleted() {
        return isDeleted;
    }

    @Override
    public BaseCursorHelper getBaseCursorHelper() {
        return new PhoneCallCursorHelper();
    }

    @Override
    public boolean canBeSendToServer() {
        // Sending is refused when any filtered value's second element is 1000000000 or more; here
        // getFilteredValues returns an empty list, so the loop body never runs and the result is
        // true.
        for (Pair<Integer, Long> p : this.getFilteredValues()) {
            if (p.getSecond() >= 1000000000L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getCRUDStatus() {
        return pendingCrud;
    }

    @Override
    public void setCRUDStatus(int pendingCrud) {
        this.pendingCrud = pendingCrud;
    }

    @Override
    public long getServerUpdated() {
        return -1;
    }

    @Override
    public int getServerOrder() {
        return 0;
    }

    @Override
    public void setServerOrder(int serverOrder) {
    }

    @Override
    public void setSavedTime(long savedTime) {
    }

    @Override
    public void setFolderId(Integer folderId) {
    }

    @Override
    public long getSqlId() {
        return sqlId;
    }

    @Override
    public void setSqlId(long sqlId) {
        this.sqlId = sqlId;
    }

    @Override
    public String getTableName() {
        return PhoneCalls.getInstance().getName();
    }

    @Override
    public int getEntityType() {
        // Fixed entity type code, which getEntityTypeForTracking also returns.
        return 38;
    }

    @Override
    public int getEntityTypeForTracking() {
        return getEntityType();
    }

    @Override
    public long getId() {
        // The id is worked out again on each call by hashing the string concatenation of number,
        // startDate and callType, with no separators. For number "600", startDate 1500 and
        // callType 2 the hashed text is "60015002". The value stored by setId is not read here, so
        // equal fields always give the same id.
        return FMEncript.generateNumericHash(this.number + this.startDate + this.callType);
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public ArrayList<Stat> getStats() {
        return new ArrayList<>();
    }

    @Override
    public void setStats(ArrayList<Stat> stats) {
        //No stats for now
    }

    @Override
    public List<Pair<Integer, Long>> getFilteredValues() {
        return new LinkedList<>();
    }

    @Override
    public Long getDateOrder() {
        // Resolves through getServerUpdated, which is always -1 here, so every call has the same
        // date order value.
        return getServerUpdated();
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public String getCrudXml(Context context) {
        return "";
    }

    @Override
    public String getSearchString() {
        return "";
    }

    @Override
    public void setSearchString(String searchString) {

    }

    @Override
    public String getSymbolCurrency(Context context) {
        // The currency symbol comes from the app settings for the given context, not from any
        // field of the call.
        return Settings.getCurrencySymbol(context);
    }

    @Override
    public void setSymbolCurrency(String symbolCurrency) {

    }

    @Override
    public Map<String, String> getFilterByType() {
        Map<String, String> filterByType = new HashMap<>();

        return filterByType;
    }

    @Override
    public Integer getIdEnvironment() {
        return -1;
    }

    @Override
    public int getIsFollowed() {
        return 0;
    }
}
