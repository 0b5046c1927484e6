/*
 * Supplies a fixed list that holds MockManager.commentRowViewModel twice, so both rows show the
 * same comment.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.CommentRowViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ViewModelList

class CommentsListViewModel(manager: MockManager) : ViewModelList<CommentRowViewModel> {
    override val viewModels: List<CommentRowViewModel> =
        listOf(MockManager.commentRowViewModel, MockManager.commentRowViewModel)
}
