/*
 * Pairs a constant contact name with the telephone list read from MockManager.telephoneViewModels
 * when the instance is built, so the phone entries are defined in MockManager.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ContactInfoViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.PhonesViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ViewModelList

class MockPhonesViewModel(manager: MockManager) : PhonesViewModel {
    override val contactName: String = "Contact name"
    override val telephones: ViewModelList<ContactInfoViewModel> = MockManager.telephoneViewModels
}
