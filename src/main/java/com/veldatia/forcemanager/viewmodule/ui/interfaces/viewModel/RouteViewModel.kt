/*
 * Carries one non-null Location, unlike the nullable locations in MapViewModel.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

import android.location.Location

interface RouteViewModel : BaseViewModelI {
    val location: Location
}
