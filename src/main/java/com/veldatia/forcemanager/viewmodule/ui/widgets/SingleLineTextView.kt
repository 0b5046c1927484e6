package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet

/**
 * A BaseTextView kept to one line, ending in an ellipsis when the text does not fit.
 */
class SingleLineTextView : BaseTextView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun init(attrs: AttributeSet?) {
        super.init(attrs)
        maxLines = 1
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.END
    }
}
