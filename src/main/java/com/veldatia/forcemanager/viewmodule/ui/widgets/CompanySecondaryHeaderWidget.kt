/*
 * Secondary company header showing one text line and an arrow; only the arrow, not the whole
 * header, opens the entity detail. The arrow's visibility comes from the showArrow attribute,
 * which only the two-argument constructor reads.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners.DetailOpenable
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.TextHeaderViewModel
import com.veldatia.forcemanager.viewmodule.utils.show

class CompanySecondaryHeaderWidget : HeaderWidget<TextHeaderViewModel>, DetailOpenable {

    override fun getLayoutRes(): Int = R.layout.company_secondary_header_widget

    constructor(context: Context) : super(context)

    /**
     * showArrow defaults to true, so the arrow stays shown unless the attribute turns it off; the
     * TypedArray is recycled in finally.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.WidgetWithArrow
        ).run {
            try {
                findViewById<ImageView>(R.id.companySecondaryHeaderArrow).show(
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

    override fun setData(viewModel: TextHeaderViewModel) {
        findViewById<SingleLineTextView>(R.id.companySecondaryHeaderName).text = viewModel.text
        // Each call replaces the arrow's click handler, so clicks report the latest ids; the
        // listener itself is looked up only at click time.
        findViewById<ImageView>(R.id.companySecondaryHeaderArrow).setOnClickListener { onEntityDetailClickedListener?.onEntityDetailClicked(viewModel.entityId, viewModel.entityType) }
    }
}
