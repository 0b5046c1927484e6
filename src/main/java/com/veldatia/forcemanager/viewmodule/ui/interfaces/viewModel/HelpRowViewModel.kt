/*
 * Help row holding a title and a List of option Strings.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface HelpRowViewModel : BaseViewModelI {
    val title: String
    val options: List<String>
}
