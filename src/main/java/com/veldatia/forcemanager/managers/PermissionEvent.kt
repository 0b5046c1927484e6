package com.veldatia.forcemanager.managers

import com.veldatia.forcemanager.ui.crud.components_widget.BusEvent

/**
 * Result of an Android permission request, published on the bus.
 */
abstract class PermissionEvent(
    @JvmField val permission: String,
    @JvmField val requestCode: Int
) : BusEvent()
