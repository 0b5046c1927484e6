/*
 * Task header view model of fixed strings. Its company and contact line pairs
 * MockManager.companyName with a contact name through MockManager's double value factory.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.DoubleValueViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.TaskDealHeaderViewModel

class MockTaskDealHeaderViewModel(manager: MockManager) : TaskDealHeaderViewModel {
    override val entityId = "1"
    override val entityType = "tasks"
    override val name = "Task name"
    override val typeOrStatus = "Status"
    override val companyContactViewModel: DoubleValueViewModel =
        MockManager.createDoubleValueViewModel(MockManager.companyName, "Contact name")
}
