/*
 * Builds a map view model with an address and a list of exactly one location, parsed from string
 * coordinates; the last owner location is always null.
 */
package com.veldatia.forcemanager.cognitive.parsers

import android.location.Location
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.MapViewModel

class MapViewModelImpl(
    private val rawAddress: String?,
    rawLon: String?,
    rawLat: String?
) : MapViewModel {
    override val lastOwnerLocation = null
    /**
     * A null address becomes an empty string.
     */
    override val address = rawAddress.orEmpty()
    // Single entry; null when either coordinate is missing
    override val locations = arrayListOf(
        if (rawLon.isNullOrEmpty() || rawLat.isNullOrEmpty()) {
            null
        } else {
            Location("").apply {
                longitude = rawLon.toDouble()
                latitude = rawLat.toDouble()
            }
        }
    )
}
