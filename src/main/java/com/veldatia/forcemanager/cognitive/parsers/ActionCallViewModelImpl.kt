/*
 * Adapts a text and its parameter array to InteractionViewModel, with getters that read the
 * constructor values on each access.
 */
package com.veldatia.forcemanager.cognitive.parsers

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.InteractionViewModel

/**
 * Exposes text and textParams as given.
 */
class ActionCallViewModelImpl(
        private val rawText: String,
        private val rawTextParams: Array<String>
) : InteractionViewModel {
    override val text: String
        get() = rawText

    /**
     * The stored array itself is returned, so any holder that changes its elements changes what
     * this reports.
     */
    override val textParams: Array<String>
        get() = rawTextParams
}
