/*
 * Holds an Int count of pending tasks and the last comment's date as a String.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface LinkedEntitiesViewModel : BaseViewModelI {
    val pendingTasksCount: Int

    val lastCommentDate: String
}
