/*
 * Route view model whose destination is a Location at latitude 0 and longitude 0.
 */
package com.veldatia.forcemanager.viewmodule

import android.location.Location
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.RouteViewModel

class MockRouteViewModel : RouteViewModel {
    override val location: Location = Location("").apply {
        latitude = 0.0
        longitude = 0.0
    }
}
