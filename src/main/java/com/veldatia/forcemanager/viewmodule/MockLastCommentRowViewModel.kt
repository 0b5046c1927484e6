/*
 * Supplies a last-comment suggestion whose content and date are constant strings returned by
 * getters.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.LastCommentSuggestionViewModel

class MockLastCommentRowViewModel : LastCommentSuggestionViewModel {
    override val content: String
        get() = "Next Events"
    override val date: String
        get() = "11/09/2019"


}
