package com.veldatia.forcemanager.managers

import android.content.Context
import com.veldatia.forcemanager.model.ExtraFieldEntry
import com.veldatia.forcemanager.model.StandardFieldEntry
import com.veldatia.forcemanager.model.sync.FieldsToSync
import com.veldatia.forcemanager.model.sync.SyncConfigFields
import com.veldatia.forcemanager.model.sync.SyncConfigResponse
import com.veldatia.forcemanager.model.sync.SyncValueLists
import com.veldatia.forcemanager.model.sync.ValueListsToSync
import com.veldatia.forcemanager.utils.DebugLog
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.coroutineScope

/**
 * Steps of SyncConfigManager2.getSyncConfigIfNeeded: fields, limits, value lists, permissions and
 * user data, each saved to Settings or the value-list cache.
 */

/** Same page size SyncConfigManager2 asks for; a full page means there may be another one. */
private const val SYNC_PAGE_COUNT = 5000

/** Login: all the fields at once, plus the branches value list when there are several. */
internal suspend fun getSyncConfigTask1(context: Context) {
    SyncConfigManager2.requestAllFields(context, 0, true)
    if (MultiEnvironmentManager.hasMultiEnvironment(context))
        SyncConfigManager2.requestValueList(ValueListsToSync("tblSucursales"), context, 0, true)
}

/** Later syncs: the changed fields of one entity. */
internal suspend fun getSyncConfigTask2(entityFields: FieldsToSync, context: Context, isLogin: Boolean) {
    requestFieldsForSync(entityFields, context, isLogin)
}

internal fun getSyncConfigTask3(context: Context) {
    SyncConfigManager2.getLimitsInfo(context)
}

internal suspend fun getSyncConfigTask4(syncConfigResponse: SyncConfigResponse, context: Context, isLogin: Boolean) {
    coroutineScope { launchValueListSyncs(syncConfigResponse, context, isLogin) }
}

suspend fun runValueListSync(valueList: ValueListsToSync, context: Context) {
    SyncConfigManager2.requestValueList(valueList, context, 0)
}

internal suspend fun requestValueListTask(
    callData: SyncValueLists?, valueList: ValueListsToSync, context: Context?, offset: Int, throwError: Boolean
) {
    if (callData == null || context == null) {
        if (throwError) throw Exception("")
        return
    }
    DebugLog.d("SYNCCONFIG", "Save value list ${valueList.name}. Offset: $offset")
    callData.saveChanges(context, valueList.name)
    if (callData.countItems() >= SYNC_PAGE_COUNT)
        SyncConfigManager2.requestValueList(valueList, context, offset + SYNC_PAGE_COUNT, throwError)
}

internal suspend fun requestFieldsTask(
    syncFields: SyncConfigFields?, entityFields: FieldsToSync, context: Context?, offset: Int, throwException: Boolean
) {
    if (syncFields == null || context == null) {
        if (throwException) throw Exception("")
        return
    }
    syncFields.saveFieldChanges(context, entityFields.name)
    if (syncFields.needToPaginate(SYNC_PAGE_COUNT))
        SyncConfigManager2.requestFields(entityFields, context, offset + SYNC_PAGE_COUNT, throwException)
}

internal suspend fun requestAllFieldsTask(syncFields: SyncConfigFields?, context: Context?, throwException: Boolean) {
    if (syncFields == null || context == null) {
        if (throwException) throw Exception("")
        return
    }
    SyncConfigManager2.saveAllSyncFields(context, syncFields)
}

/**
 * Replaces the stored standard and custom fields of every entity listed as created. The maps the
 * caller passes are not used: the fields are collected per entity CRUD name.
 */
@Suppress("UNUSED_PARAMETER")
internal suspend fun saveAllSyncFieldsTask(
    standardEntities: List<String>, syncConfigFields: SyncConfigFields, standardFields: Map<*, *>,
    context: Context?, customEntities: List<String>, extraFields: Map<*, *>
) {
    context ?: return
    coroutineScope {
        saveAllSyncFields(standardEntities, syncConfigFields, ConcurrentHashMap(), context, customEntities, ConcurrentHashMap())
    }
}

/** Name SaveAllSyncFields uses for saveStandardFields. */
suspend fun standardFieldsSave(
    entities: List<String>, syncConfigFields: SyncConfigFields,
    standardMap: ConcurrentHashMap<String, ConcurrentHashMap<String, StandardFieldEntry>>, context: Context
) = saveStandardFields(entities, syncConfigFields, standardMap, context)

/** Name SaveAllSyncFields uses for saveExtraFields. */
suspend fun extraFieldsSave(
    entities: List<String>, syncConfigFields: SyncConfigFields,
    extraMap: ConcurrentHashMap<String, ArrayList<ExtraFieldEntry>>, context: Context
) = saveExtraFields(entities, syncConfigFields, extraMap, context)

internal suspend fun getAndSaveUserDataTask(throwException: Boolean, context: Context?) {
    context ?: return
    coroutineScope { saveSyncUserData(this, throwException, context) }
}

internal suspend fun getAndSavePermissionsTask(syncConfigResponse: SyncConfigResponse, throwException: Boolean, context: Context?) {
    context ?: return
    coroutineScope { saveSyncPermissions(this, syncConfigResponse, throwException, context) }
}

internal fun saveGeneralSyncInfoTask(syncConfigResponse: SyncConfigResponse, context: Context?) {
    context ?: return
    saveGeneralSyncInfo(syncConfigResponse, context)
}
