/*
 * List of two contact info view models holding phone numbers. Both are created through MockManager
 * with 0 as the second argument.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ContactInfoViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ViewModelList

class TelephoneViewModels(manager: MockManager) : ViewModelList<ContactInfoViewModel> {
    override val viewModels: List<ContactInfoViewModel> = listOf(
        MockManager.createContactInfoViewModel("+34 600 000 000", 0),
        MockManager.createContactInfoViewModel("+34 900 000 000", 0)
    )
}
