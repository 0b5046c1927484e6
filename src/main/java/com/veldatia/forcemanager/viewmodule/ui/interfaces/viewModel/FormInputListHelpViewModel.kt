/*
 * Help content made of a title String and an Array of example Strings.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface FormInputListHelpViewModel : BaseViewModelI {
    val title: String
    val examples: Array<String>
}
