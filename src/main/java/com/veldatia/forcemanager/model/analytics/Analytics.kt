/*
 * Holds one analytics dashboard or folder, filled by Gson from the JSON keys in the annotations,
 * and lets it pass through the app's IModel and Cacheable contracts. The server fields sit in the
 * constructor, while local state (row id, soft-delete flag, search text, stats) sits in private
 * properties outside it, so data-class equals, hashCode and copy ignore that state. Most interface
 * members return fixed defaults or ignore their argument. Only the id, title, row id, search text,
 * deletion flag and stats are stored.
 */
package com.veldatia.forcemanager.model.analytics

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.model.Stat
import com.veldatia.forcemanager.model.cache.Cacheable
import com.veldatia.forcemanager.model.cache.cursor.AnalyticsCursorHelper
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper
import com.veldatia.forcemanager.model.cache.tables.AnalyticsEntity
import com.veldatia.forcemanager.model.campaigns.DateBundle
import com.veldatia.forcemanager.model.campaigns.Item
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.utils.Pair

data class Analytics(
    @SerializedName("id") var mId: Long,
    @SerializedName("title") var title: String = "",
    @SerializedName("shared") var shared: Boolean?,
    @SerializedName("parentId") var parentId: Int = -1,
    @SerializedName("securityLevel") var securityLevel: Int = -1,
    @SerializedName("salesRepIdDeleted") var salesRepIdDeleted: Item,
    @SerializedName("salesRepIdCreated") var salesRepIdCreated: Item,
    @SerializedName("salesRepIdUpdated") var salesRepIdUpdated: Item,
    @SerializedName("dateCreated") var dateCreated: DateBundle,
    @SerializedName("dateDeleted") var dateDeleted: DateBundle,
    @SerializedName("dateUpdated") var dateUpdated: DateBundle,
    @SerializedName("description") var description: String? = "",
    @SerializedName("displayOnWidget") var displayOnWidget: String? = "",
    @SerializedName("folderId") var folderId: Int = -1,
    @SerializedName("deleted") var deleted: Boolean?,
    @SerializedName("favorite") var favorite: Boolean?
) :
    IModel, Cacheable {

    /**
     * Local row id, kept apart from the server id in mId; it stays -1 until setSqlId is called.
     */
    private var sqlId: Long = -1
    /**
     * Starts as null and is created on demand by getStats, so it stays null until stats are set or
     * first read.
     */
    private var stats: ArrayList<Stat>? = null
    /**
     * Soft-delete marker held as an Int: 0 by default, set to 1 only by Delete(), and never reset
     * by this class.
     */
    private var isDeleted: Int = 0
    /**
     * When null, getSearchString falls back to the title; with title "Sales" and nothing set,
     * searches match on "Sales".
     */
    private var searchString: String? = null
    /**
     * Public Int flag that defaults to 0; no method in this class reads or changes it.
     */
    var isFolder: Int = 0

    override fun getId(): Long {
        return this.mId
    }

    override fun getSqlId(): Long = sqlId

    override fun getTableName() = AnalyticsEntity.getInstance().name

    override fun setSqlId(value: Long) {
        sqlId = value
    }

    override fun getSearchString(): String {
        return searchString ?: title
    }

    override fun setSearchString(s: String?) {
        searchString = s
    }

    override fun Delete() {
        isDeleted = 1
    }

    override fun isDeleted(): Int {
        return isDeleted
    }

    // Entity type code for analytics
    override fun getEntityType(): Int = 47

    /**
     * Gives no CRUD XML; together with canBeSendToServer returning false, this model offers
     * nothing for upload.
     */
    override fun getCrudXml(context: Context?): String? = null

    override fun getDateOrder(): Long? = null

    override fun getBaseCursorHelper(): BaseCursorHelper<*> {
        return AnalyticsCursorHelper()
    }

    override fun getDesc(): String {
        return title
    }

    override fun setId(id: Long) {
        mId = id
    }

    /**
     * Builds a new empty map on each call, so callers get no filters and can change the map
     * without touching this object.
     */
    override fun getFilterByType(): MutableMap<String, String> {
        return HashMap()
    }

    override fun getFilteredValues(): List<Pair<Int, Long>>? = null

    override fun getIdEnvironment(): Int? = -1

    override fun getUUID(): String? = null

    override fun setUUID(uuid: String?) {

    }

    override fun canBeSendToServer(): Boolean = false

    override fun getIsFollowed(): Int = 0

    override fun getServerOrder(): Int = -1

    override fun setServerOrder(orderIndex: Int) {
    }

    override fun setSavedTime(savedTime: Long) {
    }

    override fun getUpdateTime(): Long = 0

    override fun setUpdateTime(updateTime: Long) {
    }

    override fun getServerUpdated(): Long = 0

    /**
     * Reuses the entity type, so tracking also reports 47.
     */
    override fun getEntityTypeForTracking(): Int {
        return getEntityType()
    }

    override fun getCRUDStatus(): Int {
        return 0
    }

    override fun getSymbolCurrency(context: Context?): String? {
        return null
    }

    override fun isReadOnly(): Boolean = false

    override fun setCRUDStatus(crudStatus: Int) {
    }

    override fun setFolderId(folderId: Int?) {
    }

    override fun setSymbolCurrency(symbolCurrency: String?) {
    }

    override fun setStats(stats: ArrayList<Stat>?) {
        this.stats = stats
    }

    /**
     * Never returns null: a missing list is replaced by an empty one and kept, so a read after
     * setStats(null) returns that stored empty list.
     */
    override fun getStats(): ArrayList<Stat> {
        if (stats == null) {
            stats = ArrayList()
        }
        return stats!!
    }

    companion object {
        private const val serialVersionUID = 4464486499689806730L
    }

}
