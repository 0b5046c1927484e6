/*
 * Wraps a ViewPager2 inflated from a layout in a FrameLayout. A page-change callback collapses the
 * optional warning widget on every scroll event. The callback is registered once during
 * construction and removed when the view is detached.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.veldatia.forcemanager.R

class HorizontalCustomViewPager : FrameLayout {
    /**
     * A null context throws NullPointerException here, before init runs.
     */
    constructor(context: Context?) : super(context!!) {
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        init(context)
    }

    lateinit var viewPager : ViewPager2
    private lateinit var pageChangeCallback : ViewPager2.OnPageChangeCallback
    private var iWarningWidget: IWarningWidget? = null

    private fun init(context: Context?) {
        LayoutInflater.from(context).inflate(R.layout.ui_custom_horizontal_viewpager, this, true)
        configViews()
    }

    private fun configViews(){
        viewPager = findViewById(R.id.horizontal_viewpager)

        pageChangeCallback = object : ViewPager2.OnPageChangeCallback(){
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // onPageScrolled fires repeatedly throughout a drag, so both collapse calls run
                // many times per swipe. The safe calls do nothing when no warning widget is set.
                iWarningWidget?.collapseCard()
                iWarningWidget?.onCollapseWarning()
            }
        }
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    fun setWarningWidget(iWarningWidget : IWarningWidget?){
        this.iWarningWidget = iWarningWidget
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The callback is removed only when the first child is the ViewPager2 itself; with any
        // other root in the inflated layout the removal is skipped.
        val firstChild = getChildAt(0)
        if (firstChild is ViewPager2) {
            firstChild.unregisterOnPageChangeCallback(pageChangeCallback)
        }
    }
}
