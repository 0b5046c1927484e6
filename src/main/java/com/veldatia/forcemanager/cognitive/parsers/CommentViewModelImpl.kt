/*
 * Maps an ActivityEntity onto a comment view model at construction, renaming fields on the way:
 * owner becomes the author, company the place name and management the type.
 */
package com.veldatia.forcemanager.cognitive.parsers

import com.veldatia.forcemanager.repository.network.responses.models.entities.ActivityEntity
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.CommentViewModel

internal class CommentViewModelImpl(private val entity: ActivityEntity) : CommentViewModel {

    override val authorName: String = entity.owner

    override val content: String = entity.content

    override val date: String = entity.date

    override val placeName: String = entity.company

    override val type: String = entity.management

}
