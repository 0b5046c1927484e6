/*
 * Card view that fills a company header, a map and a route button from one CompanyViewModel, each
 * child getting its own sub-model. It passes route and entity-detail listeners on to the same
 * children, found by id, so the route listener depends on what the button holds at the moment it
 * is set.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners.DetailOpenable
import com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners.OnEntityDetailClickedListener
import com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners.OnRouteClickedListener
import com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners.Routeable
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.CompanyViewModel

class CompanyCardWidget : CognitiveWidget<CompanyViewModel>, Routeable, DetailOpenable {

    override fun getLayoutRes(): Int = R.layout.company_card_widget

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun setData(viewModel: CompanyViewModel) {
        findViewById<CompanyHeaderWidget>(R.id.companyCardHeader).setData(viewModel.headerViewModel)
        findViewById<PlaceholderMapWidget>(R.id.companyCardMap).setData(viewModel.mapViewModel)
        findViewById<RouteButtonWidget>(R.id.companyRouteBtn).setData(viewModel.routeViewModel)
    }

    override fun setOnStartRouteClickListener(onRouteClicked: OnRouteClickedListener) {
        // The location is read once, here. If it is null no click listener is attached. Otherwise
        // each click opens the navigator with this captured value, even after the button gets new
        // data, so set this listener after setData.
        findViewById<RouteButtonWidget>(R.id.companyRouteBtn).location?.let { loc ->
            findViewById<RouteButtonWidget>(R.id.companyRouteBtn).setOnClickListener {
                onRouteClicked.openNavigator(loc)
            }
        }
    }

    override fun setOnEntityDetailClickListener(onEntityDetailClickedListener: OnEntityDetailClickedListener) {
        findViewById<CompanyHeaderWidget>(R.id.companyCardHeader).setOnEntityDetailClickListener(onEntityDetailClickedListener)
    }
}
