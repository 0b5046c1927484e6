/*
 * Supplies a fixed list that holds MockManager.contactHeaderViewModel twice, so both rows show the
 * same contact.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ContactHeaderViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ViewModelList

class ContactsListViewModel(manager: MockManager) : ViewModelList<ContactHeaderViewModel> {
    override val viewModels: List<ContactHeaderViewModel> =
        listOf(MockManager.contactHeaderViewModel, MockManager.contactHeaderViewModel)
}
