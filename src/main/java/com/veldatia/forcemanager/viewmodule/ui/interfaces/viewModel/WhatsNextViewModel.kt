/*
 * Combines the next event's date and time, a company header and a MapViewModel into one view
 * model.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface WhatsNextViewModel : BaseViewModelI {
    val eventNextViewModel: EventNextViewModel
    val companyHeaderViewModel: CompanyHeaderViewModel
    val mapViewModel: MapViewModel
}
