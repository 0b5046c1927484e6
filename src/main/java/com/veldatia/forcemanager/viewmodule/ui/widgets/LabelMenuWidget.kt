/*
 * A label variant with its own layout that puts its content text into the labelMenuContent view.
 * Only the two-argument constructor, the one used for XML inflation, reads android:text to set the
 * initial content.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.TextView
import com.veldatia.forcemanager.viewmodule.R

class LabelMenuWidget : LabelWidget {

    override fun getLayoutRes(): Int = R.layout.label_menu_widget

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val attributes: TypedArray = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        try {
            // A missing attribute gives an empty label, and the TypedArray is recycled even if
            // setContent throws.
            setContent(attributes.getString(0) ?: "")
        } finally {
            attributes.recycle()
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun setContent(content: CharSequence) {
        findViewById<TextView>(R.id.labelMenuContent)
            .text = content
    }

}
