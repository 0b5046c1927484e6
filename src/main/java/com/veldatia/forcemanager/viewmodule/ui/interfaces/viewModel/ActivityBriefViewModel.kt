/*
 * Pairs a TextHeaderViewModel header with an ActivityBriefBodyViewModel body into one brief.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface ActivityBriefViewModel : BaseViewModelI {
    val header: TextHeaderViewModel
    val body: ActivityBriefBodyViewModel
}
