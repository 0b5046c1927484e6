/*
 * Groups custom field schemas by entity and stores the whole map through Settings. It then sets up
 * field dependencies for each key of the map.
 */
package com.veldatia.forcemanager.managers

import android.content.Context
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.model.ExtraFieldEntry
import com.veldatia.forcemanager.model.sync.SyncConfigFields
import com.veldatia.forcemanager.utils.DebugLog
import java.util.concurrent.ConcurrentHashMap

suspend fun saveExtraFields(
    entitiesCustom: List<String>,
    syncConfigFields: SyncConfigFields,
    hashMap: ConcurrentHashMap<String, ArrayList<ExtraFieldEntry>>,
    context: Context
) {
    for (entity in entitiesCustom) {
        val entityFields =
            ArrayList(syncConfigFields.created.customFieldsSchemas.filter { it.entity == entity })
        for (field in entityFields) {
            field.initFieldEntry(true)
        }

        // The map key is the CRUD string of the entity type taken from the deep-link name. When
        // that is null, the raw entity name is used.
        val entityType =
            ForceManagerEntityManager.getCrudString(ForceManagerEntityManager.getEntityTypeFromDeepLink(entity))
        entityType?.let {
            hashMap[entityType] = entityFields
        } ?: run {
            hashMap[entity] = entityFields
        }
    }
    DebugLog.d("SYNCCONFIG", "Save extra fields. Map: $hashMap")
    Settings.saveExtraFields(context, hashMap)

    // Dependencies are set up only after the full map is saved. This covers every key, including
    // entries that were already in the map before this call.
    for (entity in hashMap.keys()) {
        Settings.setUpExtraFieldsDependenciesByEntity(context,entity)
    }
}
