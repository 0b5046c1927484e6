/*
 * Contact header adding a name and a description to the inherited entity id and type.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface ContactHeaderViewModel : BaseHeaderViewModel {
    val name: String
    val description: String
}
