/*
 * Pipeline with a header String, a nullable DoubleEntryViewModel brief that callers must check, a
 * list of deal rows, and an on-time flag.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface PipelineViewModel : BaseViewModelI {

    val header: String

    val brief: DoubleEntryViewModel?

    val deals: ViewModelList<DealRowViewModel>

    val isOnTime: Boolean


}
