package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

import android.location.Location

interface MapViewModel : BaseViewModelI {
    /**
     * The owner's last location (may be null), plus an address string and a list of locations
     * (an entry is null when its coordinates are unknown).
     */
    val lastOwnerLocation: Location?

    val address: String

    val locations: List<Location?>
}
