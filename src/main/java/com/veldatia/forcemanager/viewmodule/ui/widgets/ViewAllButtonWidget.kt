package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * "View all" text button under a shortened list; its label comes from the layout.
 */
class ViewAllButtonWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyle) {

    init {
        isClickable = true
        isFocusable = true
        isAllCaps = true
    }
}
