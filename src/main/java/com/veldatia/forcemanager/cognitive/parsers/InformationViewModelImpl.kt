/*
 * Wraps an account for display: the account's name becomes the title, and its fields become entry
 * view models built through the shared parser.
 */
package com.veldatia.forcemanager.cognitive.parsers

import com.veldatia.forcemanager.repository.network.responses.models.entities.Account
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.InformationViewModel

class InformationViewModelImpl(
    val parser: ViewModelParser,
    val entity: Account
): InformationViewModel {

    override val title: String = entity.name


    override val fieldsViewModels = FieldsViewModelsList(this)
}
