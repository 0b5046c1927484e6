/*
 * Task detail composed of a TaskDealHeaderViewModel header, a TaskBodyViewModel body, and map and
 * route view models.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface TaskViewModel : BaseViewModelI {
    val headerViewModel: TaskDealHeaderViewModel
    val bodyViewModel: TaskBodyViewModel
    val mapViewModel: MapViewModel
    val routeViewModel: RouteViewModel
}
