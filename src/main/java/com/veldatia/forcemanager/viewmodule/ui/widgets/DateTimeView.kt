/*
 * A TextView that shows a Date as text. The pattern comes from the dateFormat XML attribute or
 * from setDateFormat. Formatting happens only inside the date setter, so the pattern must be set
 * before the date is assigned. Changing the pattern later leaves the text as it is until date is
 * assigned again.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.veldatia.forcemanager.viewmodule.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * DateTimeView.
 */
class DateTimeView : AppCompatTextView {

    private var dateFormat: String? = null

    constructor(context: Context) : super(context)
    /**
     * Only this constructor reads the dateFormat attribute. The other constructors start with no
     * pattern.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DateTimeView)

        try {
            dateFormat = typedArray.getString(R.styleable.DateTimeView_dateFormat)
        } finally {
            typedArray.recycle()
        }

    }

    constructor(
        context: Context,
        attrs: AttributeSet, defStyle: Int
    ) : super(context, attrs, defStyle)

    /**
     * A null date gives empty text, and no pattern gives Date.toString(). Otherwise
     * SimpleDateFormat with Locale.ENGLISH is used, so month and day names are always English, for
     * example "dd MMM" gives "05 Mar".
     */
    var date: Date? = null
        set(value) {
            field = value
            // The var is copied into a local so the null check can smart-cast it for
            // SimpleDateFormat.
            val pattern = dateFormat
            text = when {
                value == null -> ""
                pattern == null -> value.toString()
                else -> SimpleDateFormat(pattern, Locale.ENGLISH).format(value)
            }
        }

    fun setDateFormat(dateFormat: String?) {
        this.dateFormat = dateFormat
    }
}
