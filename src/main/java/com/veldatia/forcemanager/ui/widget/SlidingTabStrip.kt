/*
 * Lays out the tab views of a SlidingTabLayout and paints a selection indicator and a bottom
 * border under them. The owner reports pager scrolling through onViewPagerPageChanged, which
 * stores the position and offset and redraws. onDraw then places the indicator between the
 * selected tab and the next one by that offset and blends their colors. Colors come from
 * customTabColorizer when it is set, otherwise from a fixed default. When isFittingChildren is on,
 * onMeasure widens tabs that together fall short of the row.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.TypedValue
import android.widget.LinearLayout

/**
 * Row of tabs of a SlidingTabLayout. It draws a thin bottom border and, under the selected tab,
 * an indicator that slides with the pager; with isFittingChildren the tabs are stretched to fill
 * the row when they are narrower than it.
 */
internal class SlidingTabStrip(context: Context) : LinearLayout(context) {

    /**
     * Changes the measuring rule, so a new layout pass is requested.
     */
    var isFittingChildren = false
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * Affects only drawing, so a redraw is enough.
     */
    var customTabColorizer: SlidingTabLayout.TabColorizer? = null
        set(value) {
            field = value
            invalidate()
        }

    private val density = resources.displayMetrics.density
    private val bottomBorderThickness = (BOTTOM_BORDER_THICKNESS_DIPS * density).toInt()
    private val selectedIndicatorThickness = (SELECTED_INDICATOR_THICKNESS_DIPS * density).toInt()
    private val bottomBorderPaint = Paint()
    private val selectedIndicatorPaint = Paint()
    private val defaultIndicatorColor: Int

    private var selectedPosition = 0
    private var selectionOffset = 0f

    init {
        // LinearLayout skips onDraw by default when it has no background; this makes onDraw run.
        setWillNotDraw(false)
        val outValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.colorForeground, outValue, true)
        val foreground = outValue.data
        defaultIndicatorColor = DEFAULT_SELECTED_INDICATOR_COLOR
        // The border uses the theme's foreground color with an alpha of 0x26 out of 0xFF.
        bottomBorderPaint.color = Color.argb(
            BOTTOM_BORDER_ALPHA, Color.red(foreground), Color.green(foreground), Color.blue(foreground)
        )
    }

    fun onViewPagerPageChanged(position: Int, positionOffset: Float) {
        selectedPosition = position
        selectionOffset = positionOffset
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val available = MeasureSpec.getSize(widthMeasureSpec)
        // Besides the other early exits, this one keeps zero children from making the division
        // below divide by zero.
        if (!isFittingChildren || childCount == 0 || available == 0) return
        var total = 0
        for (i in 0 until childCount) total += getChildAt(i).measuredWidth
        if (total >= available) return
        // Example: 900px of room over 3 tabs totalling 600px gives each tab 300px. With 1000px,
        // each tab gets 333px and 1px is left over.
        val width = available / childCount
        for (i in 0 until childCount) {
            getChildAt(i).layoutParams = (getChildAt(i).layoutParams as LayoutParams).apply {
                this.width = width
                weight = 0f
            }
        }
        // Measures again so the new fixed widths take effect.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas) {
        val height = height
        // The position check keeps a stale position past the last tab from reading a missing
        // child.
        if (childCount > 0 && selectedPosition < childCount) {
            val selectedTitle = getChildAt(selectedPosition)
            var left = selectedTitle.left
            var right = selectedTitle.right
            var color = indicatorColor(selectedPosition)
            // Example: an offset of 0.25, with tab 0 at 0..100 and tab 1 at 100..220, gives left
            // 25 and right 130, a quarter of the way to the next tab.
            if (selectionOffset > 0f && selectedPosition < childCount - 1) {
                val nextColor = indicatorColor(selectedPosition + 1)
                // The ratio weights the first argument, so at an offset of 0.25 the color is 25%
                // next tab and 75% current tab.
                if (color != nextColor) color = blendColors(nextColor, color, selectionOffset)
                val nextTitle = getChildAt(selectedPosition + 1)
                left = (selectionOffset * nextTitle.left + (1f - selectionOffset) * left).toInt()
                right = (selectionOffset * nextTitle.right + (1f - selectionOffset) * right).toInt()
            }
            selectedIndicatorPaint.color = color
            canvas.drawRect(
                left.toFloat(), (height - selectedIndicatorThickness).toFloat(),
                right.toFloat(), height.toFloat(), selectedIndicatorPaint
            )
        }
        // With BOTTOM_BORDER_THICKNESS_DIPS at 0, this rectangle has zero height.
        canvas.drawRect(
            0f, (height - bottomBorderThickness).toFloat(), width.toFloat(), height.toFloat(), bottomBorderPaint
        )
    }

    private fun indicatorColor(position: Int): Int =
        customTabColorizer?.getIndicatorColor(position) ?: defaultIndicatorColor

    private fun blendColors(color1: Int, color2: Int, ratio: Float): Int {
        val inverse = 1f - ratio
        val r = Color.red(color1) * ratio + Color.red(color2) * inverse
        val g = Color.green(color1) * ratio + Color.green(color2) * inverse
        val b = Color.blue(color1) * ratio + Color.blue(color2) * inverse
        // Alpha is dropped, so the result is fully opaque.
        return Color.rgb(r.toInt(), g.toInt(), b.toInt())
    }

    companion object {
        private const val BOTTOM_BORDER_THICKNESS_DIPS = 0
        private const val BOTTOM_BORDER_ALPHA = 0x26
        private const val SELECTED_INDICATOR_THICKNESS_DIPS = 3
        private const val DEFAULT_SELECTED_INDICATOR_COLOR = -0xcc4a1b
    }
}
