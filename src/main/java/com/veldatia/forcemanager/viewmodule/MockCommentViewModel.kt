/*
 * Comment view model of fixed strings; the place name comes from MockManager.companyName, shared
 * with the company and contact header models.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.CommentViewModel

class MockCommentViewModel(manager: MockManager) : CommentViewModel {
    override val type = "Comment"
    override val date = "dd/MM/yyyy"
    override val authorName = "Author name"
    override val placeName = MockManager.companyName
    override val content = "The client liked the demo and asked for a proposal before Friday."
}
