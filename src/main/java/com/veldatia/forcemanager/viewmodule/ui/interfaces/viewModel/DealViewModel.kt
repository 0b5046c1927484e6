/*
 * Deal detail built from a TaskDealHeaderViewModel header and a DoubleEntryViewModel body.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface DealViewModel : BaseViewModelI {
    val dealHeaderViewModel: TaskDealHeaderViewModel
    val dealBodyViewModel: DoubleEntryViewModel
}
