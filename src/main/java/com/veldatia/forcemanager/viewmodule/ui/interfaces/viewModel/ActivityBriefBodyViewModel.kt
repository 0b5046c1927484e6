/*
 * Read-only view model holding an activity brief's content, type and time as Strings.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface ActivityBriefBodyViewModel : BaseViewModelI {

    val content: String

    val type: String

    val time: String

}
