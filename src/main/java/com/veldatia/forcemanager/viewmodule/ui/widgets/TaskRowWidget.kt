/*
 * Shows one task as a row: five text fields and a completion icon, all taken from a
 * TaskRowViewModel. Every call writes each field, so nothing from an earlier bind is left behind.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.TaskRowViewModel

internal class TaskRowWidget : CognitiveWidget<TaskRowViewModel> {

    override fun getLayoutRes(): Int = R.layout.task_row_widget

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun setData(viewModel: TaskRowViewModel) {

        findViewById<SingleLineTextView>(R.id.taskRowName).setText(viewModel.name)
        findViewById<SingleLineTextView>(R.id.taskRowCompany).setText(viewModel.company)
        findViewById<SingleLineTextView>(R.id.taskRowDate).setText(viewModel.date)
        findViewById<SingleLineTextView>(R.id.taskRowTime).setText(viewModel.time)
        findViewById<SingleLineTextView>(R.id.taskRowContact).setText(viewModel.contact)
        // Either branch sets one of two drawables. A row bound again therefore never keeps the
        // icon from a previous task: completed tasks get the plain oval and others get the
        // uncomplete one.
        findViewById<ImageView>(R.id.taskRowIcon).setImageDrawable(
            ContextCompat.getDrawable(
                context,
                if (viewModel.isCompleted) R.drawable.ic_actions_select_oval else R.drawable.ic_actions_select_oval_uncomplete
            )
        )
    }
}
