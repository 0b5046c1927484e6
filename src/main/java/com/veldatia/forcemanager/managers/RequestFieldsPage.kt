/*
 * Saves one page of entity fields from a sync response, or, when there is no response, returns an
 * action that is not run yet. That action queues the entity for a later sync and can throw.
 */
package com.veldatia.forcemanager.managers

import android.content.Context
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.model.sync.FieldsToSync
import com.veldatia.forcemanager.model.sync.SyncConfigFields
import com.veldatia.forcemanager.utils.DebugLog

/**
 * The return type Any lets the caller get either Unit or the deferred error action.
 */
suspend fun requestFieldsPage(fields: SyncConfigFields?, entityFields: FieldsToSync, context: Context, offset: Int, throwException: Boolean): Any {
    if (fields == null) {
        // Sin respuesta se devuelve la acción de error sin ejecutarla
        return {
            Settings.addFieldToSync(context, entityFields)
            if (throwException) {
                throw Exception("")
            }
        }
    }
    DebugLog.d("SYNCCONFIG", "Save fields of ${entityFields.name}")
    fields.saveFieldChanges(context, entityFields.name)
    // Pages hold 5000 rows, so a first call at offset 0 asks next for offset 5000, then 10000.
    if (fields.needToPaginate(5000)) {
        SyncConfigManager2.requestFields(entityFields, context, offset + 5000, throwException)
    }
    return Unit
}
