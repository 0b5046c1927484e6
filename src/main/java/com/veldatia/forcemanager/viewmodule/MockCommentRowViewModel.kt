/*
 * Comment row view model with fixed strings for its content and date.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.CommentRowViewModel

class MockCommentRowViewModel(manager: MockManager) : CommentRowViewModel {
    override val content = "Follow-up call scheduled for next week."
    override val date = "dd/MM/yyyy"
}
