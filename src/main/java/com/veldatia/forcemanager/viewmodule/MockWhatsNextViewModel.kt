/*
 * What's next view model that combines MockManager's next event, company header and map. Each is
 * read into its property at construction.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.CompanyHeaderViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.EventNextViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.MapViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.WhatsNextViewModel

class MockWhatsNextViewModel : WhatsNextViewModel {
    override val eventNextViewModel: EventNextViewModel = MockManager.eventNextViewModel
    override val companyHeaderViewModel: CompanyHeaderViewModel = MockManager.companyHeaderViewModel
    override val mapViewModel: MapViewModel = MockManager.mapViewModel
}
