/*
 * Holds an opportunities suggestion's content and count, both as strings supplied by the caller
 * and returned unchanged; count is text, not a number.
 */
package com.veldatia.forcemanager.cognitive.parsers

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.OpportunitiesSuggestionViewModel

class OpportunitiesSuggestionViewModelImpl(
    private val contentArg: String,
    private val countArg: String,
): OpportunitiesSuggestionViewModel {
    override val content: String
        get() = contentArg

    override val count: String
        get() = countArg

}
