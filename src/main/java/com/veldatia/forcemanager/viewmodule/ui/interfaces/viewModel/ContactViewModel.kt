/*
 * Holds a contact header and a ViewModelList of ContactInfoViewModel items.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface ContactViewModel : BaseViewModelI {
    val header: ContactHeaderViewModel
    val infos: ViewModelList<ContactInfoViewModel>
}
