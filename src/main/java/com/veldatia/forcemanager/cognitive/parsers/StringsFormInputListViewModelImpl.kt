package com.veldatia.forcemanager.cognitive.parsers

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.StringsFormInputListViewModel

/**
 * Represents a single String entry of a form input list
 *
 */
class StringsFormInputListViewModelImpl(
    private val s: String
): StringsFormInputListViewModel {

    /**
     * Returns the wrapped string unchanged, with no trimming or formatting.
     */
    override val value: String
        get() = s

}
