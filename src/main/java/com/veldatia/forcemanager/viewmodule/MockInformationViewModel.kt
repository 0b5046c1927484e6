/*
 * Gives an information block a constant title and a fields model created once per instance, which
 * starts with one key and value entry.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.InformationViewModel

class MockInformationViewModel : InformationViewModel {
    override val title: String
        get() = "IBM Barcelona"

    override val fieldsViewModels: MockInformationFieldsViewModel = MockInformationFieldsViewModel()


}
