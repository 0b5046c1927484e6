/*
 * Task view model gathering the header, body, map and route view models held by MockManager. Each
 * is read once, when the object is constructed.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.MapViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.RouteViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.TaskBodyViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.TaskDealHeaderViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.TaskViewModel

class MockTaskViewModel(manager: MockManager) : TaskViewModel {
    override val headerViewModel: TaskDealHeaderViewModel = MockManager.taskDealHeaderViewModel
    override val bodyViewModel: TaskBodyViewModel = MockManager.taskBodyViewModel
    override val mapViewModel: MapViewModel = MockManager.mapViewModel
    override val routeViewModel: RouteViewModel = MockManager.routeViewModel
}
