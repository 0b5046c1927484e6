/*
 * Pipeline view model: a fixed header and flag, MockManager's deal brief, and a deals list that is
 * given this pipeline.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.DealRowViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.DoubleEntryViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.PipelineViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ViewModelList

class MockPipelineViewModel(manager: MockManager) : PipelineViewModel {
    override val header = "Pipeline"
    override val brief: DoubleEntryViewModel = MockManager.dealDoubleEntryViewModel
    /**
     * Properties initialise in declaration order, so isOnTime is still unset when this is passed
     * here.
     */
    override val deals: ViewModelList<DealRowViewModel> = MockPipelineDealsViewModel(this)
    override val isOnTime = true
}
