package com.veldatia.forcemanager.cognitive.parsers

import android.location.Location
import com.veldatia.forcemanager.repository.network.responses.models.entities.Account
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.MapViewModel

/**
 * Represents the transformation result of a [List] of [Account] objects; the address
 * is taken from the first one
 *
 */
class ListMapViewModelImpl(
    private val entities: List<Account>,
    private val ownerLocation: Location?
): MapViewModel {

    /**
     * Throws IndexOutOfBoundsException when entities is empty, so callers must pass at least one
     * account.
     */
    override val address: String = entities[0].address

    override val locations: List<Location>

    override val lastOwnerLocation: Location?
        get() = ownerLocation

    init {
        // Holds exactly one Location per account, matching the size and order of entities; an
        // account without valid coordinates gets a blank Location.
        locations = List(entities.size){
            val entity = entities[it]
            runCatching { entity.getLocation() }.getOrElse { Location("") }
        }
    }

}
