/*
 * Copies an ActivityEntity's content, date and entity type into a brief-body view model once, at
 * construction; reassigning an entity field afterwards does not change these values.
 */
package com.veldatia.forcemanager.cognitive.parsers

import com.veldatia.forcemanager.repository.network.responses.models.entities.ActivityEntity
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ActivityBriefBodyViewModel

internal class ActivityBriefBodyViewModelImpl(private val entity: ActivityEntity) : ActivityBriefBodyViewModel {

    override val content: String = entity.content

    override val time: String = entity.date

    override val type: String = entity.entityType
}
