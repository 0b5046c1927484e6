/*
 * Company view model that combines the header, map and route view models held by MockManager. Each
 * is read once, at construction, into its property.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.CompanyHeaderViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.CompanyViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.MapViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.RouteViewModel

class MockCompanyViewModel(manager: MockManager) : CompanyViewModel {
    override val headerViewModel: CompanyHeaderViewModel = MockManager.companyHeaderViewModel
    override val mapViewModel: MapViewModel = MockManager.mapViewModel
    override val routeViewModel: RouteViewModel = MockManager.routeViewModel
}
