/*
 * Builds a route target Location from nullable latitude and longitude strings, parsing each one
 * leniently.
 */
package com.veldatia.forcemanager.cognitive.parsers

import android.location.Location
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.RouteViewModel

class RouteViewModelImpl(private val rawLat: String?, private val rawLon: String?) : RouteViewModel {
    override val location = Location("").apply {
        // Null or unparsable text becomes -1.0; for example, "abc" gives latitude -1.0.
        latitude = rawLat?.toDoubleOrNull() ?: -1.0
        longitude = rawLon?.toDoubleOrNull() ?: -1.0
    }
}
