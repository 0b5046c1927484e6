/*
 * Provides map data with no last owner location, a constant address and a list of one location.
 */
package com.veldatia.forcemanager.viewmodule

import android.location.Location

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.MapViewModel

class MockMapViewModel : MapViewModel {
    /**
     * Typed Nothing?, so this override can only hold null.
     */
    override val lastOwnerLocation: Nothing? = null
    override val address: String
        get() = "Full address including city and region"

    /**
     * The getter builds a new list on every read, so changes a caller makes to one list never
     * reach later reads.
     */
    override val locations: List<Location>
        get() = ArrayList<Location>().also { list ->
            list.add(Location("")).also {
                list[0].latitude = 0.0
                list[0].longitude = 0.0
            }
        }



}
