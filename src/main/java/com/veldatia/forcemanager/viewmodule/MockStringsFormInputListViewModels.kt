/*
 * List of three form input view models, valued Option 1 to Option 3, each created through
 * MockManager in that order.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.StringsFormInputListViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ViewModelList

class MockStringsFormInputListViewModels(manager: MockManager) : ViewModelList<StringsFormInputListViewModel> {
    override val viewModels: List<StringsFormInputListViewModel> = listOf(
        MockManager.createStringsFormInputListViewModel("Option 1"),
        MockManager.createStringsFormInputListViewModel("Option 2"),
        MockManager.createStringsFormInputListViewModel("Option 3")
    )
}
