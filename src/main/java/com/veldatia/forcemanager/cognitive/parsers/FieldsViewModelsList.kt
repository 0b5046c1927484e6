/*
 * Turns each field of an account into an entry view model by passing the field's name and value to
 * the owning information view model's parser. The list is built once, in init, and keeps the
 * account's field order.
 */
package com.veldatia.forcemanager.cognitive.parsers

import com.veldatia.forcemanager.repository.network.responses.models.common.EntityField
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.EntryViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ViewModelList

class FieldsViewModelsList(
    private val outer: InformationViewModelImpl
): ViewModelList<EntryViewModel> {

    val fields: List<EntityField> = outer.entity.fields

    override val viewModels: List<EntryViewModel>

    init {

        viewModels = List(fields.size) {

            outer.parser.createEntryViewModel(fields[it].fieldName, fields[it].fieldValue)

        }

    }

}
