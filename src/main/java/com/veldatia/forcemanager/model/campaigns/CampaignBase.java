/*
 * Supplies the local-cache and model plumbing that Campaign and CampaignQuestionAnswer share: a
 * local sqlId, CRUD status, deleted flag, uuid, stats, server order and a read-only flag, each
 * held in a plain field. Storage is tied to the Campaigns table and CampaignsCursorHelper. Sending
 * to the server is switched off, and many other interface methods return null, 0 or -1, or do
 * nothing. Subclasses override what they need, as Campaign does with getId, setId, getDesc and
 * getSearchString.
 */
package com.veldatia.forcemanager.model.campaigns;

import android.content.Context;

import com.veldatia.forcemanager.model.Stat;
import com.veldatia.forcemanager.model.cache.Cacheable;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.CampaignsCursorHelper;
import com.veldatia.forcemanager.model.cache.tables.Campaigns;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.utils.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class CampaignBase implements IModel, Cacheable {
    private static final long serialVersionUID = -4492344703021772404L;
    /**
     * Stays -1 until setSqlId stores a local row id.
     */
    protected long sqlId = -1;
    protected int pendingCrud = 0;
    protected int isDeleted = 0;
    protected String uuid;
    protected ArrayList<Stat> stats;
    protected int serverOrder = -1;
    private boolean isReadOnly = false;

    /**
     * Without an override the model id is the local sqlId, so getId and getSqlId return the same
     * value.
     */
    @Override
    public long getId() {
        return sqlId;
    }

    @Override
    public long getSqlId() {
        return sqlId;
    }

    /**
     * Maps to the Campaigns table name; neither Campaign nor CampaignQuestionAnswer overrides
     * this.
     */
    @Override
    public String getTableName() {
        return Campaigns.getInstance().getName();
    }
    @Override
    public void setSqlId(long sqlId) {
        this.sqlId = sqlId;
    }

    @Override
    public void setCRUDStatus(int status) {
        pendingCrud = status;
    }

    @Override
    public boolean isReadOnly() {
        return isReadOnly;
    }
    public void setReadOnly(boolean readOnly) {
        isReadOnly = readOnly;
    }

    @Override
    public int getCRUDStatus() {
        return pendingCrud;
    }

    @Override
    public void Delete() {

    }

    @Override
    public int isDeleted() {
        return isDeleted;
    }

    @Override
    public boolean canBeSendToServer() {
        return false;
    }

    @Override
    public String getCrudXml(Context context) {
        return null;
    }

    /**
     * Creates a new CampaignsCursorHelper on each call.
     */
    @Override
    public BaseCursorHelper getBaseCursorHelper() {
        return new CampaignsCursorHelper();
    }

    @Override
    public Long getDateOrder() {
        return null;
    }

    @Override
    public String getDesc() {
        return null;
    }

    /**
     * Campaign and CampaignQuestionAnswer both pass this value on from getEntityTypeForTracking.
     */
    @Override
    public int getEntityType() {
        return 43;
    }

    @Override
    public Map<String, String> getFilterByType() {
        return null;
    }

    @Override
    public List<Pair<Integer, Long>> getFilteredValues() {
        return null;
    }

    @Override
    public int getIsFollowed() {
        return 0;
    }

    @Override
    public String getSearchString() {
        return null;
    }

    @Override
    public long getServerUpdated() {
        return 0;
    }

    @Override
    public String getSymbolCurrency(Context context) {
        return null;
    }

    @Override
    public String getUUID() {
        return uuid;
    }

    @Override
    public long getUpdateTime() {
        return 0;
    }

    @Override
    public void setFolderId(Integer folderId) {

    }

    /**
     * Ignores the value, so setId has no effect on a subclass that does not override it, such as
     * CampaignQuestionAnswer.
     */
    @Override
    public void setId(long id) {

    }

    @Override
    public void setSavedTime(long time) {

    }

    @Override
    public void setUpdateTime(long time) {

    }

    @Override
    public void setSearchString(String searchString) {

    }

    @Override
    public void setSymbolCurrency(String symbol) {

    }


    @Override
    public void setUUID(String id) {
        this.uuid = id;
    }

    @Override
    public void setStats(ArrayList<Stat> stats) {
        this.stats = stats;
    }

    @Override
    public ArrayList<Stat> getStats() {
        return stats;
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
    public Integer getIdEnvironment() {
        return -1;
    }
}
