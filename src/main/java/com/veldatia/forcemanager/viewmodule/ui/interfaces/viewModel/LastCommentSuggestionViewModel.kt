/*
 * Suggestion holding the last comment's content and date, both Strings.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface LastCommentSuggestionViewModel : BaseViewModelI {
    val content: String

    val date: String
}
