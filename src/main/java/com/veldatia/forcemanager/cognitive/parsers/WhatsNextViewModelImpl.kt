/*
 * Builds a what's-next card for an entity: a company header from its id, type and name, the next
 * event, and a map from its address and coordinates.
 */
package com.veldatia.forcemanager.cognitive.parsers

import com.veldatia.forcemanager.repository.network.responses.models.entities.WhatsNext
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.CompanyHeaderViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.MapViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.WhatsNextViewModel

class WhatsNextViewModelImpl(
    val parser: ViewModelParser,
    val entity: WhatsNext
): WhatsNextViewModel {

    override val companyHeaderViewModel: CompanyHeaderViewModel = parser.createCompanyHeaderViewModel(
        entity.entityId,
        entity.entityType, entity.name, null, null, null
    )

    override val eventNextViewModel = EventNextViewModelImpl(this)

    /**
     * The address parts are joined with ", " in this order: partial address, city, province, pc.
     * For example, Main 1, Springfield, North, 12345.
     */
    override val mapViewModel: MapViewModel = parser.createMapViewModel(entity.partialAddress + ", " + entity.city + ", " + entity.province + ", " + entity.pc,
        entity.lat, entity.lon)

}
