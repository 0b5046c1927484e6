/*
 * Built once at construction by joining the telephoneViewModels and emailViewModels lists into a
 * new list, so its size is the sum of both.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ContactInfoViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ViewModelList

/**
 * The contact's phones followed by its emails.
 */
class ContactInfosViewModelList : ViewModelList<ContactInfoViewModel> {
    override val viewModels: List<ContactInfoViewModel> =
        MockManager.telephoneViewModels.viewModels + MockManager.emailViewModels.viewModels
}
