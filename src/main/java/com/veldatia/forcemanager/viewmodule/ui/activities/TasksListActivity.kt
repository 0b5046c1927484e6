/*
 * Shows a list of tasks: after setContentView inflates the layout, onCreate gives
 * MockManager.tasksListViewModel to the TasksListCardWidget with id tasksListCard, the only data
 * this screen sets.
 */
package com.veldatia.forcemanager.viewmodule.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.veldatia.forcemanager.viewmodule.MockManager
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.widgets.TasksListCardWidget

class TasksListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tasks_list_activity)

        findViewById<TasksListCardWidget>(R.id.tasksListCard).setData(MockManager.tasksListViewModel)
    }
}
