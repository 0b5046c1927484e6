/*
 * Pairs a header text with an entity's id and type: the text comes from the constructor, while the
 * id and type are copied from the entity at construction.
 */
package com.veldatia.forcemanager.cognitive.parsers

import com.veldatia.forcemanager.repository.network.responses.models.entities.BaseEntity
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.TextHeaderViewModel

class TextHeaderViewModelImpl(
    private val textArg: String,
    private val entity: BaseEntity
): TextHeaderViewModel {

    override val text: String
        get() = textArg

    override val entityId: String = entity.entityId

    override val entityType: String = entity.entityType

}
