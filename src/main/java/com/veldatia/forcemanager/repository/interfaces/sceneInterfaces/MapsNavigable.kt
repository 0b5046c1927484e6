package com.veldatia.forcemanager.repository.interfaces.sceneInterfaces

import android.location.Location

/**
 * Scene or entity the assistant can open in the navigator.
 */
interface MapsNavigable {
    fun getLocation(): Location
}
