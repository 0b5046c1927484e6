package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.ui.adapters.TabsPagerAdapter

/**
 * To be used with ViewPager2 to provide a tab indicator component which give constant feedback as to
 * the user's scroll progress.
 * To use the component, simply add it to your view hierarchy. Then in your
 * [androidx.appcompat.app.AppCompatActivity] implementation, set [viewPager] to the
 * ViewPager2.
 */
class SlidingTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : HorizontalScrollView(context, attrs, defStyle) {
    private val mTabStrip: SlidingTabStrip
    private val mTitleOffset: Int
    private var mTabViewLayoutId = 0
    private var mTabViewTextViewId = 0
    private var mTabVieTextViewId2 = 0
    /**
     * A TabColorizer is used by the view to determine the color of the tab indicator line, and the
     * divider between the title views.
     */
    interface TabColorizer {
        /**
         * @return return the color of the indicator used when `position` is selected.
         */
        fun getIndicatorColor(position: Int): Int
        /**
         * @return return the color of the divider drawn to the left of `position`.
         */
        fun getDividerColor(position: Int): Int
    }

    private var mViewPager: ViewPager2? = null
    private var mViewPagerPageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    private var mInternalCallback: InternalViewPagerCallback? = null
    private var titleColor: Int? = Color.WHITE

    enum class TabType {
        TEXT, ICON
    }

    private var tabType = TabType.TEXT

    fun setDistributeEvenly(mDistributeEvenly: Boolean) {
        this.mDistributeEvenly = mDistributeEvenly
    }

    private var mDistributeEvenly = false


    fun setTitleColor(titleColor: Int) {
        this.titleColor = titleColor
    }

    /**
     * Set the boolean value to fit tabs inside the HorizontalScrollView. If you have many tabs,
     * then you should set this to false.
     *
     * @param isFittingChildren - Fit children or not.
     */
    fun setFittingChildren(isFittingChildren: Boolean) {
        mTabStrip.isFittingChildren = isFittingChildren
    }

    /**
     * Set the [TabColorizer] to be used when colorizing the tabs.
     *
     * @param tabColorizer - the [TabColorizer] to use.
     */
    fun setCustomTabColorizer(tabColorizer: TabColorizer?) {
        mTabStrip.customTabColorizer = tabColorizer
    }

    /**
     * Set the custom layout to be inflated for the tab views.
     * Custom tabs views can have two optional components.
     *
     * @param layoutResId The layout resource ID to inflate
     * @param textViewId  The textView where the tab title should be set.
     * @param textViewId2 The textView where the tab item count should be set.
     */
    fun setCustomTabView(layoutResId: Int, textViewId: Int, textViewId2: Int) {
        mTabViewLayoutId = layoutResId
        mTabViewTextViewId = textViewId
        mTabVieTextViewId2 = textViewId2
    }

    private fun createDefaultIconTabView(context: Context): ImageView {
        val imageView = ImageView(context)
        val outValue = TypedValue()
        getContext().theme.resolveAttribute(
            android.R.attr.selectableItemBackground,
            outValue, true
        )
        imageView.setBackgroundResource(outValue.resourceId)
        val tabViewPadding = (TAB_VIEW_PADDING_DIPS * resources.displayMetrics.density).toInt()
        imageView.setPadding(tabViewPadding, tabViewPadding, tabViewPadding, tabViewPadding)
        return imageView
    }

    private fun createDefaultTextTabView(context: Context): TextView {
        val button = TextView(context)
        button.gravity = Gravity.CENTER
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP.toFloat())
        button.setTypeface(Typeface.DEFAULT_BOLD)
        val outValue = TypedValue()
        button.context.theme.resolveAttribute(
            android.R.attr.selectableItemBackground,
            outValue, true
        )
        button.setBackgroundResource(outValue.resourceId)
        button.isAllCaps = true
        val tabViewPadding = (TAB_VIEW_PADDING_DIPS * button.resources.displayMetrics.density).toInt()
        button.setPadding(tabViewPadding, tabViewPadding, tabViewPadding, tabViewPadding)
        if (titleColor != null) button.setTextColor(titleColor!!)
        return button
    }

    fun changeTextColorStatus(position: Int) {
        try {
            // An out-of-range position makes getChildAt return null. The exception is caught and
            // printed, so no tab is selected and the others keep their state.
            mTabStrip.getChildAt(position).isSelected = true
            val count = mTabStrip.childCount
            for (i in 0 until count) {
                if (position != i) mTabStrip.getChildAt(i).isSelected = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun populateTabStrip() {
        // Returns with an empty strip when the adapter is null. A non-null adapter of another type
        // throws ClassCastException at this cast.
        val adapter = mViewPager!!.adapter as TabsPagerAdapter? ?: return
        var tabView: View?
        val tabClickListener = TabClickListener()
        for (i in 0 until adapter.itemCount) {
            tabView = null
            var textView: TextView? = null
            var count: TextView? = null
            // A layout id of 0 means no custom layout was set, so the default view for tabType is
            // built instead.
            if (mTabViewLayoutId != 0) {
                // If there is a custom tab view layout id set, try and inflate it
                tabView = LayoutInflater.from(context).inflate(mTabViewLayoutId, mTabStrip, false)
                textView = tabView.findViewById<View>(mTabViewTextViewId) as TextView
                count = tabView.findViewById<View>(mTabVieTextViewId2) as TextView
            }
            if (tabView == null) {
                if (tabType == TabType.TEXT) {
                    tabView = createDefaultTextTabView(context)
                } else if (tabType == TabType.ICON) {
                    tabView = createDefaultIconTabView(context)
                }
            }
            // A default text tab is itself the title view, so the title is written straight onto
            // it.
            if (textView == null && tabView is TextView) {
                textView = tabView
            }
            // With a single page the whole layout is hidden and no title is set, though the tab is
            // still added to the strip.
            if (adapter.itemCount == 1) {
                this.visibility = GONE
            } else {
                if (textView != null) textView!!.text = adapter.getPageTitle(i)
            }
            // The count label is shown only for a non-empty value other than "0". Otherwise it
            // keeps the visibility its layout gives it.
            if (!TextUtils.isEmpty(adapter.getItemsCount(i)) && !"0".equals(adapter.getItemsCount(i), ignoreCase = true)) {
                if (count != null) {
                    count!!.text = adapter.getItemsCount(i)
                }
                if (count != null) {
                    count!!.visibility = VISIBLE
                }
            }
            if (mDistributeEvenly) {
                val lp = tabView!!.layoutParams as LinearLayout.LayoutParams?
                    ?: LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
                // Zero width with weight 1 makes the strip split its width equally among all tabs.
                lp.width = 0
                lp.weight = 1f
                tabView.layoutParams = lp
            }
            if (textView != null) {
                // This replaces any color set when the view was created. The selector follows
                // isSelected, which changeTextColorStatus toggles.
                textView!!.setTextColor(ContextCompat.getColorStateList(context, R.color.tabs_selector))
            }
            tabView?.setOnClickListener(tabClickListener)
            mTabStrip.addView(tabView)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (mViewPager != null) {
            // After reattaching, the strip jumps to the pager's current tab so it doesn't show a
            // stale scroll position.
            scrollToTab(mViewPager!!.currentItem, 0)
        }
    }

    private fun scrollToTab(tabIndex: Int, positionOffset: Int) {
        val tabStripChildCount = mTabStrip.childCount
        // Nothing scrolls while the strip is empty or the index has no tab, e.g. before
        // populateTabStrip has run.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return
        }
        val selectedChild = mTabStrip.getChildAt(tabIndex)
        if (selectedChild != null) {
            // Example: a tab at left 300px with no offset and a title offset of 48px scrolls to
            // 252, so the previous tab stays partly visible. Only the first tab at rest scrolls to
            // its exact left edge.
            var targetScrollX = selectedChild.left + positionOffset
            if (tabIndex > 0 || positionOffset > 0) {
                // If we're not at the first child and are mid-scroll, make sure we obey the offset
                targetScrollX -= mTitleOffset
            }
            scrollTo(targetScrollX, 0)
        }
    }

    /**
     * Set the [ViewPager2] for use in conjunction with this [SlidingTabLayout].
     */
    var viewPager: ViewPager2?
        get() = mViewPager
        set(viewPager) {
            // Old tabs are cleared before rebuilding from the new pager's adapter. Setting null
            // leaves an empty strip.
            mTabStrip.removeAllViews()
            mViewPager?.let { old ->
                mInternalCallback?.let { old.unregisterOnPageChangeCallback(it) }
                mViewPagerPageChangeCallback?.let { old.unregisterOnPageChangeCallback(it) }
            }
            mViewPager = viewPager
            if (viewPager != null) {
                val callback = InternalViewPagerCallback()
                mInternalCallback = callback
                viewPager.registerOnPageChangeCallback(callback)
                if (mViewPagerPageChangeCallback != null)
                    viewPager.registerOnPageChangeCallback(mViewPagerPageChangeCallback!!)
                populateTabStrip()
            }
        }

    private inner class InternalViewPagerCallback : ViewPager2.OnPageChangeCallback() {
        private var mScrollState = 0
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            val tabStripChildCount = mTabStrip.childCount
            if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
                return
            }
            mTabStrip.onViewPagerPageChanged(position, positionOffset)
            val selectedTitle = mTabStrip.getChildAt(position)
            val extraOffset =
                if (selectedTitle != null) (positionOffset * selectedTitle.width).toInt() else 0
            scrollToTab(position, extraOffset)
            if (mViewPagerPageChangeCallback != null) {
                mViewPagerPageChangeCallback!!.onPageScrolled(
                    position,
                    positionOffset,
                    positionOffsetPixels
                )
            }
        }

        override fun onPageSelected(position: Int) {
            // While a scroll is in progress, onPageScrolled moves the indicator. Only an idle
            // selection updates the strip here.
            if (mScrollState == ViewPager2.SCROLL_STATE_IDLE) {
                mTabStrip.onViewPagerPageChanged(position, 0f)
                scrollToTab(position, 0)
            }
            if (mViewPagerPageChangeCallback != null) {
                mViewPagerPageChangeCallback!!.onPageSelected(position)
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            mScrollState = state
            if (mViewPagerPageChangeCallback != null) {
                mViewPagerPageChangeCallback!!.onPageScrollStateChanged(state)
            }
        }
    }

    private inner class TabClickListener : OnClickListener {
        override fun onClick(v: View) {
            for (i in 0 until mTabStrip.childCount) {
                // Identity comparison finds the clicked tab's index, which is used directly as the
                // page index.
                if (v === mTabStrip.getChildAt(i)) {
                    if (mViewPager != null) {
                        mViewPager!!.currentItem = i
                    }
                    return
                }
            }
        }
    }

    companion object {
        private const val TITLE_OFFSET_DIPS = 24
        private const val TAB_VIEW_PADDING_DIPS = 16
        private const val TAB_VIEW_TEXT_SIZE_SP = 12
    }

    init {
        // Disable the Scroll Bar
        isHorizontalScrollBarEnabled = false
        // Make sure that the Tab Strips fills this View
        isFillViewport = true
        // 24dp converted to pixels, e.g. 48px at density 2.0.
        mTitleOffset = (TITLE_OFFSET_DIPS * resources.displayMetrics.density).toInt()
        mTabStrip = SlidingTabStrip(context)
        // The strip is the single child a HorizontalScrollView allows. All tabs are added inside
        // it.
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

}
