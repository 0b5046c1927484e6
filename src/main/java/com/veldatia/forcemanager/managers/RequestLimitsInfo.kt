package com.veldatia.forcemanager.managers

import android.content.Context

// No tiene response, no maneja errores, lo ejecuta y se hace lo que tenga que hacerse
fun requestLimitsInfo(context: Context) {
    // Not a suspend function, so it can be called outside a coroutine.
    SyncConfigManager2.getLimitsInfo(context)
}
