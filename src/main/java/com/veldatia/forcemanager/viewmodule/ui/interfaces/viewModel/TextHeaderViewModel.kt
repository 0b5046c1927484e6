/*
 * Header holding a single text String on top of the inherited entity id and type.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface TextHeaderViewModel : BaseHeaderViewModel {
    val text: String
}
