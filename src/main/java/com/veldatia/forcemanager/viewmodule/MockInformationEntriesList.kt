/*
 * An ArrayList of entry models that starts with exactly one MockInformationEntryViewModel, added
 * in its init block.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.EntryViewModel

class MockInformationEntriesList : ArrayList<EntryViewModel>() {

    init {
        add(MockInformationEntryViewModel())
    }

}
