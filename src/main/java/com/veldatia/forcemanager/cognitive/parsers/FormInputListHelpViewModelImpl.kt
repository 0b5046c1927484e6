/*
 * Exposes a form input list help entity's title and examples as view model values, reading each
 * from the entity once during construction rather than on every access.
 */
package com.veldatia.forcemanager.cognitive.parsers

import com.veldatia.forcemanager.repository.network.responses.models.scenes.FormInputLisHelpEntity
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.FormInputListHelpViewModel

/**
 * Represents the transformation result of a [FormInputLisHelpEntity]
 *
 */
class FormInputListHelpViewModelImpl(
    private val entity: FormInputLisHelpEntity
): FormInputListHelpViewModel {

    override val title: String = entity.title

    override val examples: Array<String> = entity.examples

}
