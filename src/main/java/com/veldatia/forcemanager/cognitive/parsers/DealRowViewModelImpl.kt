/*
 * Converts an Opportunity into a deal row view model at construction, copying most fields and
 * parsing its ratio text into an integer probability.
 */
package com.veldatia.forcemanager.cognitive.parsers

import com.veldatia.forcemanager.repository.network.responses.models.entities.Opportunity
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.DealRowViewModel

internal class DealRowViewModelImpl(private val entity: Opportunity) : DealRowViewModel {

    override val name: String = entity.name

    override val totalAmount: String = entity.dblValue

    /**
     * Takes the text before the first "%": "75%" gives 75, "abc%" gives 0, and a ratio with no
     * "%", such as "75", also gives 0.
     */
    override val probability: Int =
        if (entity.ratio.contains("%")) entity.ratio.split("%")[0].toIntOrNull() ?: 0 else 0

    override val expirationDateTime: String = entity.date

    override val isExpired: Boolean = entity.isExpired

    override val state: String = entity.state
}
