/*
 * Suggestion with a count and content, where the count is typed as a String, not an Int.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface OpportunitiesSuggestionViewModel : BaseViewModelI {
    val count: String
    val content: String
}
