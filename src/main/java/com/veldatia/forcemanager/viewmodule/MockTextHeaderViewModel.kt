/*
 * Holds header text from the constructor, while the entityId and entityType getters return empty
 * strings.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.TextHeaderViewModel

class MockTextHeaderViewModel(override val text: String): TextHeaderViewModel {
    override val entityId: String
        get() = ""

    override val entityType: String
        get() = ""

}
