/*
 * Copies a task's date, time and expiry flag at construction, so later changes to the task do not
 * reach this view model.
 */
package com.veldatia.forcemanager.cognitive.parsers

import com.veldatia.forcemanager.repository.network.responses.models.entities.Task
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.TaskBodyViewModel

class TaskBodyViewModelImpl(
    private val entity: Task
): TaskBodyViewModel {

    override val date: String = entity.date

    override val isExpired: Boolean = entity.isExpired

    override val time: String = entity.time

}
