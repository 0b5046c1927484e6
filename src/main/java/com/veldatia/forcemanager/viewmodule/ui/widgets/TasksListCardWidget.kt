/*
 * Lists tasks inside an EntityListCardWidget by giving it two hooks: one creates a new
 * TaskRowWidget for a row, and the other binds a TaskRowViewModel into it.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.TaskRowViewModel

internal class TasksListCardWidget :
    EntityListCardWidget<TaskRowViewModel, TaskRowWidget> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun onCreateWidgetRow(): TaskRowWidget {
        return TaskRowWidget(context)
    }

    /**
     * The position is ignored, so a row's content depends only on its view model.
     */
    override fun onBindWidgetRow(
        viewModel: TaskRowViewModel,
        widget: TaskRowWidget,
        position: Int
    ) {
        widget.setData(viewModel)
    }
}
