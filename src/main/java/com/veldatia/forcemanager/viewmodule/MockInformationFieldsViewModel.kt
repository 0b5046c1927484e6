/*
 * Uses a MockInformationEntriesList as its model list, narrowing the viewModels type so callers
 * get the mutable list that starts with one entry.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.EntryViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ViewModelList

class MockInformationFieldsViewModel() : ViewModelList<EntryViewModel> {
    override val viewModels: MockInformationEntriesList = MockInformationEntriesList()

}
