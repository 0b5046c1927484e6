/*
 * Snapshots an ActivityEntity's content and date into a comment-row view model when it is built;
 * no other entity fields are read.
 */
package com.veldatia.forcemanager.cognitive.parsers

import com.veldatia.forcemanager.repository.network.responses.models.entities.ActivityEntity
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.CommentRowViewModel

internal class CommentRowViewModelImpl(private val entity: ActivityEntity) : CommentRowViewModel {

    override val content: String = entity.content

    override val date: String = entity.date

}
