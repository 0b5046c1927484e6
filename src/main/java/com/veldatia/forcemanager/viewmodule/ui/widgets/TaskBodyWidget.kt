/*
 * Fills a task's date and time texts from a TaskBodyViewModel and passes its expiry state to a
 * ProgressStatusWidget, which sets its own visibility from that state.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.LayoutRes

import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.TaskBodyViewModel

class TaskBodyWidget : CognitiveWidget<TaskBodyViewModel> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    @LayoutRes override fun getLayoutRes() = R.layout.task_body_widget

    override fun setData(viewModel: TaskBodyViewModel) {
        findViewById<DateTimeView>(R.id.taskBodyDate).text = viewModel.date
        findViewById<DateTimeView>(R.id.taskBodyTime).text = viewModel.time
        // Expired tasks map to EXPIRED, which shows the warning icon. All other tasks map to
        // ONGOING, which ProgressStatusWidget hides with GONE.
        val progressStatus = if (viewModel.isExpired) ProgressStatusWidget.Status.EXPIRED
                             else ProgressStatusWidget.Status.ONGOING
        findViewById<ProgressStatusWidget>(R.id.taskBodyProgress).setStatus(progressStatus)
    }
}
