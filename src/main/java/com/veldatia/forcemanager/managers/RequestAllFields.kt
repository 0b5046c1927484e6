package com.veldatia.forcemanager.managers

import android.content.Context
import com.veldatia.forcemanager.model.sync.SyncConfigFields

suspend fun requestAllFields(responseBody: SyncConfigFields?, context: Context, throwException: Boolean): Any {
    // With no body, a lambda is returned instead of Unit; invoking it throws only when
    // throwException is true.
    if (responseBody == null) {
        // Sin respuesta se devuelve la acción de error sin ejecutarla
        return {
            if (throwException){
                throw Exception("")
            }
        }
    }
    SyncConfigManager2.saveAllSyncFields(context, responseBody)
    return Unit
}
