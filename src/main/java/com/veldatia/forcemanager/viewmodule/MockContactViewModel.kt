/*
 * Contact view model pairing MockManager's contact header with its list of contact infos. Both are
 * read into the properties when the object is constructed.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ContactHeaderViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ContactInfoViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ContactViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ViewModelList

class MockContactViewModel(manager: MockManager) : ContactViewModel {
    override val header: ContactHeaderViewModel = MockManager.contactHeaderViewModel
    override val infos: ViewModelList<ContactInfoViewModel> = MockManager.contactInfosViewModelList
}
