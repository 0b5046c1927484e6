/*
 * Combines one MapViewModel with a ViewModelList of CompanyHeaderViewModel entries for the
 * companies.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface CompaniesProximityViewModel : BaseViewModelI {
    val mapViewModel: MapViewModel
    val companies: ViewModelList<CompanyHeaderViewModel>
}
