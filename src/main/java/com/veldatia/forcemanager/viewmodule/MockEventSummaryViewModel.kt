/*
 * Builds a fixed list of eight event summary rows through
 * MockManager.createEventSummaryRowViewModel, numbered 1 to 8. The flags isDone, isCompleted and
 * isAllocated run through all eight true/false combinations, so a screen using this list sees each
 * mix of states once.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.EventSummaryRowViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ViewModelList

class MockEventSummaryViewModel(manager: MockManager) : ViewModelList<EventSummaryRowViewModel> {
    override val viewModels: List<EventSummaryRowViewModel> = listOf(
            MockManager.createEventSummaryRowViewModel(1, isDone = true, isCompleted = true, isAllocated = true),
            MockManager.createEventSummaryRowViewModel(2, isDone = true, isCompleted = true, isAllocated = false),
            MockManager.createEventSummaryRowViewModel(3, isDone = true, isCompleted = false, isAllocated = true),
            MockManager.createEventSummaryRowViewModel(4, isDone = true, isCompleted = false, isAllocated = false),
            MockManager.createEventSummaryRowViewModel(5, isDone = false, isCompleted = true, isAllocated = true),
            MockManager.createEventSummaryRowViewModel(6, isDone = false, isCompleted = true, isAllocated = false),
            MockManager.createEventSummaryRowViewModel(7, isDone = false, isCompleted = false, isAllocated = true),
            MockManager.createEventSummaryRowViewModel(8, isDone = false, isCompleted = false, isAllocated = false)
    )

}
