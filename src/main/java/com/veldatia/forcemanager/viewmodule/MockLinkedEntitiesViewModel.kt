/*
 * Reports linked-entity data as constants: a date-pattern string for the last comment and a
 * pending task count of 3.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.LinkedEntitiesViewModel

class MockLinkedEntitiesViewModel : LinkedEntitiesViewModel {
    override val lastCommentDate: String
        get() = "dd MMMM, yyyy"
    override val pendingTasksCount: Int
        get() = 3


}
