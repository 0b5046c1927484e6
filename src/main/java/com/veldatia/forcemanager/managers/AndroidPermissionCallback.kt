/*
 * Gives both permission callbacks empty bodies, so subclasses override only the ones they need.
 */
package com.veldatia.forcemanager.managers

import android.content.Context

abstract class AndroidPermissionCallback : AndroidPermissionCallbackI {
    override fun androidPermissionAlreadyGranted(context: Context) {}

    override fun androidPermissionDenied(context: Context) {}

}
