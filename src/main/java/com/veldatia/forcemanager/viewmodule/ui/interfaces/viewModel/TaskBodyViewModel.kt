/*
 * Task body holding time and date Strings and an isExpired flag.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface TaskBodyViewModel : BaseViewModelI {
    val time: String
    val date: String
    val isExpired: Boolean
}
