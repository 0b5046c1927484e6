package com.veldatia.forcemanager.viewmodule.ui.classes

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.veldatia.forcemanager.viewmodule.ui.widgets.KeywordWidget

/**
 * Lays children out left to right and starts a new row when the next child would pass the right
 * edge.
 */
class AutoFitLinearLayout : ViewGroup {

    @Suppress("MemberVisibilityCanPrivate")
    private lateinit var mContext: Context
    /**
     * setHeightWrap reads this list, so addViews must run before any measure pass with a nonzero
     * width.
     */
    private var views: ArrayList<KeywordWidget>? = null

    constructor(context: Context) : super(context) {
        mContext = context
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        this.mContext = context
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    ) {
        this.mContext = context
    }

    /**
     * Keeps the list for height calculation and adds each item as a child. A null list throws.
     */
    fun addViews(views: ArrayList<KeywordWidget>?) {
        this.views = views
        for (view in views!!) {
            addView(view)
        }
    }

    /**
     * Rows are filled in child order. For example, with r - l = 300 and widths of 120, 120 and
     * 120, the third child ends at 360, so it starts a second row.
     */
    override fun onLayout(change: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = 0
        var top = 0
        for (element in 0 until childCount) {
            val child = getChildAt(element)
            if (left <= r - l && (left + child.measuredWidth) <= r - l) {
                child.layout(
                    left,
                    top,
                    left + child.measuredWidth,
                    top + child.measuredHeight
                )
                left += child.measuredWidth
            } else {
                // The child does not fit in the current row: move it to a new one
                top += child.measuredHeight
                child.layout(0, top, child.measuredWidth, top + child.measuredHeight)
                // The wrapped child fills the start of the new row, so the next child is placed
                // after it.
                left = child.measuredWidth
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // This sets a baseline size first, so measuredWidth is available to setHeightWrap.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Measure every child with its layout params, turned into specs within this layout's own.
        for (i in 0 until childCount) {
            val child = getChildAt(i)

            measureChild(child, widthMeasureSpec, heightMeasureSpec)
        }
        // This must run after the children are measured, because the row count depends on their
        // widths.
        setHeightWrap(widthMeasureSpec, heightMeasureSpec)
    }

    // Sets the height to the number of rows needed times the height of the last child
    private fun setHeightWrap(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ): Boolean {
        // While the width is zero, the height stays as super.onMeasure set it.
        if (measuredWidth > 0) {
            var left = 0
            // The count starts at one row and each wrap adds one. For example, three children 120
            // wide in a width of 300 give 2 rows.
            var numChildren = 1
            var lastChild = 0

            for (view in views!!) {
                lastChild = view.measuredHeight
                if (!(left < measuredWidth
                            && (left + view.measuredWidth) <= measuredWidth)) {
                    left = view.measuredWidth
                    numChildren++
                } else {
                    left += view.measuredWidth
                }
            }
            setMeasuredDimension(
                widthMeasureSpec,
                lastChild * numChildren
            )
        }
        return true
    }

}
