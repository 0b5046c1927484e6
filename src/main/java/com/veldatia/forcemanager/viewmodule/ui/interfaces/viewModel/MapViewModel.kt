package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

import android.location.Location

interface MapViewModel : BaseViewModelI {
    /**
     * A non-null owner location, plus an address string and a list of locations.
     */
    val lastOwnerLocation: Location

    val address: String

    val locations: List<Location>
}
