/*
 * Company rows for the generic entity list card: EntityListCardWidget calls onCreateWidgetRow to
 * build each CompanyHeaderWidget and onBindWidgetRow to fill it from a CompanyHeaderViewModel.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.CompanyHeaderViewModel
import com.veldatia.forcemanager.viewmodule.utils.show

class CompaniesListCardWidget : EntityListCardWidget<CompanyHeaderViewModel, CompanyHeaderWidget> {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun onBindWidgetRow(viewModel: CompanyHeaderViewModel, widget: CompanyHeaderWidget, position: Int) {
        widget.setData(viewModel)
    }

    override fun onCreateWidgetRow(): CompanyHeaderWidget {
        // Sub-view visibility is set once at creation, not at bind time: show gets true only for
        // the type line and false for check-in, rating, distance and arrow, unlike the proximity
        // card, which also passes true for distance and arrow.
        val widget = CompanyHeaderWidget(context)
        show(widget.findViewById<LinearLayout>(R.id.companyHeaderCheckin), false)
        show(widget.findViewById<SingleLineTextView>(R.id.companyHeaderRating), false)
        show(widget.findViewById<SingleLineTextView>(R.id.companyHeaderType), true)
        show(widget.findViewById<SingleLineTextView>(R.id.companyHeaderDistance), false)
        show(widget.findViewById<ImageView>(R.id.companyHeaderArrow), false)
        return widget
    }

}
