/*
 * Returns the constructor's text and parameter array through getters; the same array instance is
 * handed out, so mutating it changes what later callers see.
 */
package com.veldatia.forcemanager.cognitive.parsers

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.InteractionViewModel

/**
 * Implementation of the [InteractionViewModel] interface for the ViewModel layer
 *
 */
class InteractionViewModelImpl(
    private val textArg: String,
    private val textParamsArg: Array<String>
): InteractionViewModel {

    override val text: String
        get() = textArg

    override val textParams: Array<String>
        get() = textParamsArg
}
