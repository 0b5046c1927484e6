/*
 * Supplies an opportunities suggestion with constant content text and a count given as the string
 * "10" rather than a number.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.OpportunitiesSuggestionViewModel

class MockOpportunitiesViewModel : OpportunitiesSuggestionViewModel {
    override val content: String
        get() = "Content"
    override val count: String
        get() = "10"


}
