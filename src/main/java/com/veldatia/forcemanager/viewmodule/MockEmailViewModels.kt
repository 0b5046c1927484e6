/*
 * Provides a fixed list of two contact entries, each an email address with unity 1, built through
 * MockManager.createContactInfoViewModel when the instance is created.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ContactInfoViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ViewModelList

class MockEmailViewModels(manager: MockManager) : ViewModelList<ContactInfoViewModel> {


    override val viewModels: List<ContactInfoViewModel> = listOf(
            MockManager.createContactInfoViewModel(email = "email@domain.com", unity = 1),
            MockManager.createContactInfoViewModel(email = "eg@example.xyz", unity = 1)
    )
}
