/*
 * Subclass of PermissionEvent that passes its permission and request code straight through.
 */
package com.veldatia.forcemanager.managers

class PermissionDeniedEvent(permission: String, requestCode: Int) :
    PermissionEvent(permission, requestCode)
