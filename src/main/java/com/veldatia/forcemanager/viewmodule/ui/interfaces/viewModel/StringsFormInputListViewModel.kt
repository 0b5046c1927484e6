/*
 * Wraps a single String value for a form input list.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface StringsFormInputListViewModel : BaseViewModelI {
    val value: String
}
