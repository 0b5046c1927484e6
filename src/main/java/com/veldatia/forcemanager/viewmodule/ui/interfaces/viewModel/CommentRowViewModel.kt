/*
 * Row view model holding a comment's content and date, both Strings.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface CommentRowViewModel : BaseViewModelI {
    val content: String

    val date: String
}
