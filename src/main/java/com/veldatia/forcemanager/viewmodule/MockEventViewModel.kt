/*
 * Describes one event with constant values: a name, a status, a not-expired flag, a company and
 * owner pair, a date and time pair holding format-pattern text, and MockManager's map model.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.DoubleValueViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.EventViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.MapViewModel

class MockEventViewModel(manager: MockManager) : EventViewModel {
    override val name: String = "Event name"
    override val typeOrStatus: String = "Status"
    override val isExpired: Boolean = false
    override val companyContactViewModel: DoubleValueViewModel = MockManager.createDoubleValueViewModel("Company name", "Owner name")
    /**
     * Both strings are date and time format patterns, not formatted values.
     */
    override val dateTimeViewModel: DoubleValueViewModel = MockManager.createDoubleValueViewModel("EEEE, MMMM dd, yyyy", "h:mm aa")
    override val mapViewModel: MapViewModel = MockManager.mapViewModel
}
