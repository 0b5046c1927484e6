package com.veldatia.forcemanager.managers

import android.content.Context
import com.veldatia.forcemanager.model.sync.SyncConfigResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Extension on [CoroutineScope] para lanzar las corrutinas de descarga de value list.
 *
 * Accede a [launch] sin necesidad de usar `with(this)`.
 *
 * @param syncConfigResponse Respuesta con la configuración de sincronización.
 * @param context Contexto de la aplicación.
 * @param isLogin Indica si la sincronización se hace en el login.
 */
fun CoroutineScope.launchValueListSyncs(
    syncConfigResponse: SyncConfigResponse,
    context: Context,
    isLogin: Boolean
) {
    // Value lists still pending from earlier runs are merged with the response list before any
    // download starts.
    val valueListToSync = SyncConfigManager2.mergeWithPendingValueLists(
        syncConfigResponse.valueList, context, isLogin
    )
    val jobs = mutableListOf<Job>()
    for (valueList in valueListToSync) {
        // Each list downloads in its own child coroutine of this scope, so lists sync concurrently
        // and cancelling the scope stops them all.
        val job = launch {
            runValueListSync(valueList, context)
        }
        jobs.add(job)
    }
}
