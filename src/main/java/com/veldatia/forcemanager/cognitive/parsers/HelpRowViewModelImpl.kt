package com.veldatia.forcemanager.cognitive.parsers

import com.veldatia.forcemanager.repository.network.responses.models.common.Section
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.HelpRowViewModel

/**
 * Represents the transformation result of a [Section] into a [HelpRowViewModel]
 * object.
 *
 */
class HelpRowViewModelImpl(
    private val section: Section
): HelpRowViewModel {

    override val title: String = section.title

    /**
     * toList makes a new list, so later changes to section.elements do not affect options.
     */
    override val options: List<String> = section.elements.toList()
}
