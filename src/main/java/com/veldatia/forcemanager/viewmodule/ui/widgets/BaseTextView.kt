/*
 * Provides a text view that shows a default string, read from the defaultText XML attribute,
 * whenever it is given null or empty text.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.veldatia.forcemanager.viewmodule.R

open class BaseTextView : AppCompatTextView {
    constructor(context: Context) : super(context) { init() }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { init(attrs) }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context, attrs, defStyle
    ) { init(attrs) }

    var defaultText = ""
    /**
     * With no attributes, as from the one-argument constructor, defaultText stays empty.
     */
    open fun init(attrs: AttributeSet? = null) {
        attrs?.run {
            context.obtainStyledAttributes(this, R.styleable.BaseTextView).apply {
                try {
                    defaultText = getString(R.styleable.BaseTextView_defaultText) ?: ""
                } finally {
                    recycle()
                }
            }
        }
    }

    /**
     * Only null or empty text is replaced: setText("") shows defaultText, while " " is kept as it
     * is.
     */
    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(
            text.let { if (it.isNullOrEmpty()) defaultText else it },
            type
        )
    }
}
