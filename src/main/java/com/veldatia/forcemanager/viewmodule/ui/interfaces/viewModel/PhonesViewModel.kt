/*
 * A contact's name plus a ViewModelList of ContactInfoViewModel entries for the telephones.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface PhonesViewModel : BaseViewModelI {
    val contactName: String

    val telephones: ViewModelList<ContactInfoViewModel>
}
