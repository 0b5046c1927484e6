/*
 * Builds a help row from a form input help entity, read once: its title is shown as is, and its
 * examples become the list of options.
 */
package com.veldatia.forcemanager.cognitive.parsers

import com.veldatia.forcemanager.repository.network.responses.models.scenes.FormInputLisHelpEntity
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.HelpRowViewModel

class FormInputListHelpRowViewModelImpl(private val entity: FormInputLisHelpEntity) : HelpRowViewModel {
    override val title: String = entity.title
    override val options: List<String> = entity.examples.toList()
}
