/*
 * For each standard entity, builds a map from field id to its initialised schema entry. It then
 * saves all entity maps through Settings in a single call.
 */
package com.veldatia.forcemanager.managers

import android.content.Context
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.model.StandardFieldEntry
import com.veldatia.forcemanager.model.sync.SyncConfigFields
import com.veldatia.forcemanager.utils.DebugLog
import java.util.concurrent.ConcurrentHashMap

suspend fun saveStandardFields(entitiesStandard: List<String>, syncConfigFields: SyncConfigFields, standardMap: ConcurrentHashMap<String, ConcurrentHashMap<String, StandardFieldEntry>>, context: Context) {
    for (entity in entitiesStandard) {
        // The full schema list is filtered once per entity, so the cost grows with entities times
        // schemas.
        val entityFields = ArrayList(syncConfigFields.created.standardFieldsSchemas.filter { it.entity == entity })

        val entityFieldsMap = ConcurrentHashMap<String, StandardFieldEntry>()

        val entityType = ForceManagerEntityManager.getCrudString(ForceManagerEntityManager.getEntityTypeFromDeepLink(entity))

        // Both branches fill the map the same way and differ only in the key: the CRUD string when
        // there is one, else the raw entity name.
        entityType?.let { entityName ->
            for (field in entityFields) {
                field.initFieldEntry(false)
                // Fields with the same id overwrite one another, so the last schema with that id
                // is kept.
                entityFieldsMap[field.fieldId] = field
            }
            standardMap[entityName] = entityFieldsMap
        } ?: run {
            for (field in entityFields) {
                field.initFieldEntry(false)
                entityFieldsMap[field.fieldId] = field
            }
            standardMap[entity] = entityFieldsMap
        }

    }
    DebugLog.d("SYNCCONFIG", "Save standard fields. Map: $standardMap")
    Settings.saveStandardFields(context, standardMap)
}
