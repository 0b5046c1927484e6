/*
 * Header used by both TaskViewModel and DealViewModel, holding name, type-or-status and a
 * company/contact DoubleValueViewModel.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface TaskDealHeaderViewModel : BaseHeaderViewModel {
    val name: String
    val typeOrStatus: String
    val companyContactViewModel: DoubleValueViewModel
}
