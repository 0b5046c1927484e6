package com.veldatia.forcemanager.cognitive.parsers

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.LastCommentSuggestionViewModel

/**
 * Holds the content and date of the last comment suggestion
 *
 */
class LastCommentSuggestionViewModelImpl(
    private val contentArg: String,
    private val dateArg: String,
): LastCommentSuggestionViewModel {
    /**
     * Both getters return the constructor strings as given; the date is not parsed or formatted.
     */
    override val content: String
        get() = contentArg

    override val date: String
        get() = dateArg

}
