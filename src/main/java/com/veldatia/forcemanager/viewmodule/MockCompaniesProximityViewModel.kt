/*
 * Proximity view model whose map and company list are taken from MockManager. Both values are read
 * once, when the object is constructed, and kept in these properties.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.CompaniesProximityViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.CompanyHeaderViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.MapViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ViewModelList

class MockCompaniesProximityViewModel(manager: MockManager) : CompaniesProximityViewModel {
    override val mapViewModel: MapViewModel = MockManager.mapViewModel
    override val companies: ViewModelList<CompanyHeaderViewModel> = MockManager.companiesListViewModel
}
