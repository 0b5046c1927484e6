/*
 * Holds a date and a time, each as a String.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface EventNextViewModel : BaseViewModelI {
    val date: String
    val time: String
}
