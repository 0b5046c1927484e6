/*
 * Company list card for nearby companies: it swaps in the proximity header layout, builds
 * CompanyHeaderWidget rows where show gets true for type, distance and arrow and false for
 * check-in and rating, and binds each row from its CompanyHeaderViewModel. The map is filled
 * separately through setAdditionalData.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.CompaniesProximityViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.CompanyHeaderViewModel
import com.veldatia.forcemanager.viewmodule.utils.show

class CompaniesProximityCardWidget : EntityListCardWidget<CompanyHeaderViewModel, CompanyHeaderWidget> {

    /**
     * Overrides the header layout that EntityListCardWidget uses for this card.
     */
    override fun getHeaderLayoutRes(): Int {
        return R.layout.entity_list_card_header_proximity_widget
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun onBindWidgetRow(viewModel: CompanyHeaderViewModel, widget: CompanyHeaderWidget, position: Int) {
        widget.setData(viewModel)
    }

    override fun onCreateWidgetRow(): CompanyHeaderWidget {
        val widget = CompanyHeaderWidget(context)
        show(widget.findViewById<LinearLayout>(R.id.companyHeaderCheckin), false)
        show(widget.findViewById<SingleLineTextView>(R.id.companyHeaderRating), false)
        show(widget.findViewById<SingleLineTextView>(R.id.companyHeaderType), true)
        show(widget.findViewById<SingleLineTextView>(R.id.companyHeaderDistance), true)
        show(widget.findViewById<ImageView>(R.id.companyHeaderArrow), true)
        return widget
    }

    fun setAdditionalData(viewModel: CompaniesProximityViewModel) {
        // Only mapViewModel is read from the proximity view model; the company rows are not
        // touched here.
        findViewById<PlaceholderMapWidget>(R.id.companiesProximityCardMap)!!.setData(viewModel.mapViewModel)
    }

}
