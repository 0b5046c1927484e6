/*
 * Receives the outcome of a permission check: already granted, or denied.
 */
package com.veldatia.forcemanager.managers

import android.content.Context

interface AndroidPermissionCallbackI{
    fun androidPermissionAlreadyGranted(context: Context)
    fun androidPermissionDenied(context: Context)
}
