/*
 * Holds a text String together with an Array of parameter Strings.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface InteractionViewModel : BaseViewModelI {
    val text: String
    val textParams: Array<String>
}
