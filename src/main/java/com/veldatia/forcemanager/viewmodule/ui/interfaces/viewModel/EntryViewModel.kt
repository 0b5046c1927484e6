/*
 * A single key and its value, both typed as String.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface EntryViewModel : BaseViewModelI {

    val key: String

    val value: String

}
