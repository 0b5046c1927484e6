/*
 * Groups a company's header, map and route view models into a single view model.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface CompanyViewModel : BaseViewModelI {
    val headerViewModel: CompanyHeaderViewModel
    val mapViewModel: MapViewModel
    val routeViewModel: RouteViewModel
}
