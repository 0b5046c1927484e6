/*
 * Titled section whose fields form a ViewModelList of EntryViewModel key/value pairs.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface InformationViewModel : BaseViewModelI {
    val title: String
    val fieldsViewModels: ViewModelList<EntryViewModel>
}
