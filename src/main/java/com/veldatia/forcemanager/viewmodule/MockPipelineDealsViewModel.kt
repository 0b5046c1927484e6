/*
 * Supplies a two-row deal list built through MockManager.createDealRowViewModel. The rows carry
 * the same values as MockDealsListViewModel, so both lists show identical deals.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.DealRowViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ViewModelList

class MockPipelineDealsViewModel(pipeline: MockPipelineViewModel) : ViewModelList<DealRowViewModel> {
    override val viewModels: List<DealRowViewModel> = listOf(
            MockManager.createDealRowViewModel("Deal name1", 33, "9000€", "Deal management type", false, "dd/M/yyyy"),
            MockManager.createDealRowViewModel("Deal name2", 75, "100€", "Deal management type", true, "dd/M/yyyy")
    )

}
