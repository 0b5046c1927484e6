/*
 * List of two task rows for the same company and contact. The first row passes false as the last
 * argument and the second passes true.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.TaskRowViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ViewModelList

class TasksListViewModel(manager: MockManager) : ViewModelList<TaskRowViewModel> {
    override val viewModels: List<TaskRowViewModel> = listOf(
        MockManager.createTaskRowViewModel("Task name", MockManager.companyName, "Contact name", "dd/MM/yyyy", "HH:mm", false),
        MockManager.createTaskRowViewModel("Task name 2", MockManager.companyName, "Contact name", "dd/MM/yyyy", "HH:mm", true)
    )
}
