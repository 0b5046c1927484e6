/*
 * Generic row adding type, name and two label Strings to the inherited entity id and type.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface GenericRowViewModel : BaseHeaderViewModel {
    val type: String
    val name: String
    val firstLabel: String
    val secondLabel: String
}
