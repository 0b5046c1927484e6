/*
 * Task row with name, company, contact, date and time Strings and an isCompleted flag.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface TaskRowViewModel : BaseViewModelI {

    val name: String

    val isCompleted: Boolean

    val company: String

    val contact: String

    val date: String

    val time: String

}
