/*
 * Fills a task or deal header from a TaskDealHeaderViewModel. The name and the type-or-status
 * value are written straight into text views. The company and contact pair is handed to a
 * DoubleValueWidget. Each call replaces all three values.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.TaskDealHeaderViewModel

internal class TaskDealHeaderWidget : HeaderWidget<TaskDealHeaderViewModel> {

    override fun getLayoutRes(): Int = R.layout.task_deal_header_widget

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun setData(viewModel: TaskDealHeaderViewModel) {
        findViewById<TextView>(R.id.taskDealHeaderName).text = viewModel.name
        findViewById<SingleLineTextView>(R.id.taskDealHeaderManagement).text =
            viewModel.typeOrStatus
        findViewById<DoubleValueWidget>(R.id.taskDealHeaderCompanyAndContact).setData(
            viewModel.companyContactViewModel
        )
    }
}
