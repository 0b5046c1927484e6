/*
 * Builds a generic row from nullable labels, name and type, turning each null into an empty
 * string.
 */
package com.veldatia.forcemanager.cognitive.parsers

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.GenericRowViewModel

internal class GenericRowViewModelImpl(
    rawFirstLabel: String?,
    rawSecondLabel: String?,
    rawName: String?,
    rawType: String?
) : GenericRowViewModel {

    /**
     * No entity is attached: id and type are always empty, whatever the input.
     */
    override val entityId = ""
    override val entityType = ""
    override val firstLabel = rawFirstLabel.orEmpty()
    override val secondLabel = rawSecondLabel.orEmpty()
    override val name = rawName.orEmpty()
    override val type = rawType.orEmpty()

}
