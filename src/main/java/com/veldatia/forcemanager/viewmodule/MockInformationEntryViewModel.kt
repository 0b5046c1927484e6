/*
 * Supplies a single key and value pair whose getters return the same constant strings on every
 * read.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.EntryViewModel

class MockInformationEntryViewModel : EntryViewModel {
    override val key: String
        get() = "Industria"
    override val value: String
        get() = "Software and Service"


}
