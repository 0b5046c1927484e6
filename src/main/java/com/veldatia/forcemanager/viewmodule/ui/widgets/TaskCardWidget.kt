/*
 * Builds a task card from four child widgets in its layout and hands each one its own part of the
 * TaskViewModel. Route and detail clicks are passed on rather than handled here. Detail clicks go
 * to the header widget. The route button gets a click listener only if it holds a location at the
 * moment the listener is set.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners.DetailOpenable
import com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners.OnEntityDetailClickedListener
import com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners.OnRouteClickedListener
import com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners.Routeable
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.TaskViewModel

internal class TaskCardWidget : CognitiveWidget<TaskViewModel>, DetailOpenable, Routeable {

    override fun getLayoutRes(): Int = R.layout.task_card_widget

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun setData(viewModel: TaskViewModel) {
        findViewById<PlaceholderMapWidget>(R.id.taskCardMap).setData(viewModel.mapViewModel)
        findViewById<TaskDealHeaderWidget>(R.id.taskCardHeader).setData(viewModel.headerViewModel)
        findViewById<TaskBodyWidget>(R.id.taskCardBody).setData(viewModel.bodyViewModel)
        findViewById<RouteButtonWidget>(R.id.taskRouteBtn).setData(viewModel.routeViewModel)
    }

    override fun setOnStartRouteClickListener(onRouteClicked: OnRouteClickedListener) {
        // The location is read once here; if it is null, nothing is attached. Each click then
        // opens the navigator with this captured value, even if the button's location changes
        // later.
        findViewById<RouteButtonWidget>(R.id.taskRouteBtn).location?.let { location ->
            findViewById<RouteButtonWidget>(R.id.taskRouteBtn).setOnClickListener {
                onRouteClicked.openNavigator(location)
            }
        }
    }

    /**
     * The header widget receives detail clicks directly; this card only passes the listener
     * through.
     */
    override fun setOnEntityDetailClickListener(onEntityDetailClickedListener: OnEntityDetailClickedListener) {
        findViewById<TaskDealHeaderWidget>(R.id.taskCardHeader).setOnEntityDetailClickListener(
            onEntityDetailClickedListener
        )
    }
}
