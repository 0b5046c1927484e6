/*
 * Supplies two event rows built once per instance through MockManager.createEventRowViewModel.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.EventRowViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ViewModelList

class MockEventsListViewModel(manager: MockManager) : ViewModelList<EventRowViewModel> {
    override val viewModels: List<EventRowViewModel> = listOf(
            MockManager.createEventRowViewModel("Event name", "Activity type", "Time (GMT-10:00)", "In 2 days", isExpired = false,startDay = "MON",startDate = "1",startMonth = "DAY"),
            MockManager.createEventRowViewModel("Event name 2", "Activity type", "", "In 3 days", isExpired = true,startDay = "TUE",startDate = "2",startMonth = "DAY")
    )

}
