/*
 * Header for one company showing name, rating, type and distance, with parts that layout
 * attributes can switch off. The two-argument constructor applies those attributes once; setData
 * later fills the texts and hides an empty rating, and a flag records that case so a later
 * non-empty rating restores only what the data hid.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.CompanyHeaderViewModel
import com.veldatia.forcemanager.viewmodule.utils.show

class CompanyHeaderWidget : HeaderWidget<CompanyHeaderViewModel> {

    override fun getLayoutRes(): Int = R.layout.company_header_widget

    /**
     * True only while the rating view is GONE because setData got an empty rating; a view hidden
     * by showRating=false never sets it.
     */
    private var ratingHiddenByData = false

    constructor(context: Context) : super(context)

    /**
     * Only this constructor reads the styled attributes. Each flag defaults to true, so a missing
     * attribute leaves its part shown, and the three-argument constructor applies none of them.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        context.obtainStyledAttributes(
            attrs, R.styleable.CompanyHeaderWidget
        ).run {
            try {
                findViewById<LinearLayout>(R.id.companyHeaderCheckin).show(
                    getBoolean(R.styleable.CompanyHeaderWidget_showCheckin, true)
                )
                findViewById<SingleLineTextView>(R.id.companyHeaderDistance).show(
                    getBoolean(R.styleable.CompanyHeaderWidget_showDistance, true)
                )
                findViewById<SingleLineTextView>(R.id.companyHeaderRating).show(
                    getBoolean(R.styleable.CompanyHeaderWidget_showRating, true)
                )
                findViewById<SingleLineTextView>(R.id.companyHeaderType).show(
                    getBoolean(R.styleable.CompanyHeaderWidget_showType, true)
                )
            } finally {
                // Recycled in finally so the TypedArray is released even if a view lookup throws.
                recycle()
            }
        }

        context.obtainStyledAttributes(
            attrs,
            R.styleable.WidgetWithArrow
        ).run {
            try {
                findViewById<ImageView>(R.id.companyHeaderArrow).show(
                    getBoolean(
                        R.styleable.WidgetWithArrow_showArrow,
                        true
                    )
                )
            } finally {
                recycle()
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun setData(viewModel: CompanyHeaderViewModel) {
        findViewById<SingleLineTextView>(R.id.companyHeaderName).text = viewModel.name
        findViewById<SingleLineTextView>(R.id.companyHeaderRating).text = viewModel.rating
        findViewById<SingleLineTextView>(R.id.companyHeaderType).text = viewModel.type
        findViewById<SingleLineTextView>(R.id.companyHeaderDistance).text = viewModel.distance
        // The same distance text goes to both the distance line and the check-in block.
        findViewById<TextView>(R.id.companyHeaderCheckinDistance).text = viewModel.distance

        // Trace: rating "" with the view visible hides it and sets the flag; a later "4.5" shows
        // it and clears the flag. If showRating had hidden it, "" finds it already GONE and leaves
        // the flag false, so "4.5" keeps it hidden.
        if (viewModel.rating.isEmpty()) {
            val ratingView = findViewById<SingleLineTextView>(R.id.companyHeaderRating)
            if (ratingView.visibility != View.GONE) {
                ratingView.visibility = View.GONE
                ratingHiddenByData = true
            }
        } else if (ratingHiddenByData) {
            findViewById<SingleLineTextView>(R.id.companyHeaderRating).visibility = View.VISIBLE
            ratingHiddenByData = false
        }

        // The listener is read when the click happens, not here, so one set after setData still
        // gets this entity id and type.
        setOnClickListener { onEntityDetailClickedListener?.onEntityDetailClicked(viewModel.entityId, viewModel.entityType) }
    }
}
