/*
 * Captures a task's name, contact, company, date and time for a task row, reading each field once
 * at construction.
 */
package com.veldatia.forcemanager.cognitive.parsers

import com.veldatia.forcemanager.repository.network.responses.models.entities.Task
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.TaskRowViewModel

class TaskRowViewModelImpl(
    private val entity: Task
): TaskRowViewModel {
    override val name: String = entity.name

    override val contact: String = entity.contact

    override val company: String = entity.company

    override val date: String = entity.date

    override val time: String = entity.time

    /**
     * isCompleted is filled from the task's isExpired value.
     */
    override val isCompleted: Boolean = entity.isExpired
}
