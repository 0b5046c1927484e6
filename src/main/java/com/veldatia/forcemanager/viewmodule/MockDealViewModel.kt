/*
 * Provides a deal screen model whose header and body models are read from MockManager's members
 * once, when an instance is built.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.DealViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.DoubleEntryViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.TaskDealHeaderViewModel

class MockDealViewModel(manager: MockManager):DealViewModel {
    override val dealHeaderViewModel: TaskDealHeaderViewModel = MockManager.taskDealHeaderViewModel
    override val dealBodyViewModel: DoubleEntryViewModel = MockManager.dealDoubleEntryViewModel
}
