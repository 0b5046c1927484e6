/*
 * Builds an activity row view model from an ActivityEntity, reading each field once at
 * construction. Most fields pass through unchanged, and the entity type is reduced to an integer
 * flag.
 */
package com.veldatia.forcemanager.cognitive.parsers

import com.veldatia.forcemanager.repository.network.responses.models.entities.ActivityEntity
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ActivityRowViewModel

internal class ActivityRowViewModelImpl(private val entity: ActivityEntity) : ActivityRowViewModel {

    override val name: String = entity.name

    override val company: String = entity.company

    /**
     * The contact shown on the row is the entity's owner.
     */
    override val contact: String = entity.owner

    override val content: String = entity.content

    override val date: String = entity.date

    // 1 for check-ins, 0 for anything else
    override val type: Int = if (entity.entityType == "checkin") 1 else 0
}
