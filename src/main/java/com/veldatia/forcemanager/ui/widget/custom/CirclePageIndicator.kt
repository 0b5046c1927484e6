/*
 * Draws one circle per page of an attached ViewPager or ViewPager2, plus a filled marker for the
 * current position. setViewPager and setViewPager2 register a listener that records the page, the
 * scroll offset and, in snap mode, the selected page. That listener then redraws and forwards each
 * event to onPageChangeListener. onDraw lays the circles along the configured axis and slides the
 * marker with the scroll unless snap is on. Radius, spacing, orientation, centering, snap and
 * colors are read once from resources in init.
 */
package com.veldatia.forcemanager.ui.widget.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.veldatia.forcemanager.R

/**
 * Draws a circle for each page. The current page circle is colored differently
 * than the unselected page circles.
 */
class CirclePageIndicator @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = R.attr.vpiCirclePageIndicatorStyle
) : View(context, attrs, defStyle) {
    /**
     * Fill of every page circle; onDraw skips it when its alpha is 0.
     */
    private val mPaintPageFill = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mPaintStroke = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mPaintFill = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mViewPager2: ViewPager2? = null
    private var mViewPager: ViewPager? = null
    /**
     * Holds the callback registered on the current ViewPager2 so setViewPager2 can unregister it;
     * replacing it from outside leaves the old callback registered.
     */
    var mPageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Receives every event either pager reports, after the indicator has updated its own state.
     */
    var onPageChangeListener: ViewPager.OnPageChangeListener? = null
    private var mViewPagerListener: ViewPager.OnPageChangeListener? = null
    /**
     * Page at the leading edge of the scroll, taken from onPageScrolled; onDraw clamps it to the
     * last drawn page.
     */
    private var mCurrentPage = 0
    private var mSnapPage = 0
    /**
     * Fraction of the way from mCurrentPage to the next page, added to the marker position only
     * when not snapping.
     */
    private var mPageOffset = 0f
    /**
     * When true, onDraw drops the last page from the circle count.
     */
    private var hiddenEmptyPage = false
    private val mCentered: Boolean
    private val mOrientation: Int
    private val mRadius: Float
    private val mSnap: Boolean
    private val mTouchSlop: Int
    /**
     * These are initialized before init because they are declared above it; init copies them into
     * the paints, so assigning them later does not recolor the circles.
     */
    var mDefaultPageColor = resources.getColor(R.color.default_circle_indicator_page_color, context.theme)
    var mDefaultFillColor = resources.getColor(R.color.default_circle_indicator_fill_color, context.theme)

    fun setViewPager2(viewPager2: ViewPager2) {
        // Re-attaching the same pager returns early so the callback is not registered twice.
        if (mViewPager2 == viewPager2) {
            return
        }
       mPageChangeCallback?.let { mViewPager2?.unregisterOnPageChangeCallback(it) }
        mViewPager2 = viewPager2
        mPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                mCurrentPage = position
                mPageOffset = positionOffset
                invalidate()
                onPageChangeListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                if (mSnap) {
                    mSnapPage = position
                }
                invalidate()
                onPageChangeListener?.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                onPageChangeListener?.onPageScrollStateChanged(state)
            }

        }
        mViewPager2?.registerOnPageChangeCallback(mPageChangeCallback!!)
        invalidate()
    }

    fun setViewPager(viewPager: ViewPager) {
        if (mViewPager == viewPager) {
            return
        }
        // Same swap as for ViewPager2: detach the old listener from the old pager first.
        mViewPagerListener?.let { mViewPager?.removeOnPageChangeListener(it) }
        mViewPager = viewPager
        mViewPagerListener = object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                mCurrentPage = position
                mPageOffset = positionOffset
                invalidate()
                onPageChangeListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                if (mSnap) {
                    mSnapPage = position
                }
                invalidate()
                onPageChangeListener?.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                onPageChangeListener?.onPageScrollStateChanged(state)
            }
        }
        viewPager.addOnPageChangeListener(mViewPagerListener!!)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Page count comes from the ViewPager2 adapter when there is one, otherwise from the
        // ViewPager adapter; with neither, nothing is drawn.
        val count = mViewPager2?.adapter?.itemCount ?: mViewPager?.adapter?.count ?: return
        var currentCount = count

        if (hiddenEmptyPage) {
            currentCount--
        }
        // Nothing to draw if there are no pages
        if (currentCount == 0) {
            return
        }
        // Clamp after the adapter shrinks, e.g. current page 4 with 3 pages becomes 2, so the
        // marker stays on a drawn circle.
        if (mCurrentPage >= currentCount) {
            mCurrentPage = currentCount - 1
        }

        // Calculate views bounds
        val viewWidth: Int
        // Map the layout onto one axis: horizontal uses width and start/end padding, vertical uses
        // height and top/bottom padding, with the remaining padding as the cross-axis offset.
        val paddingStartTemp = if (mOrientation == HORIZONTAL) {
            viewWidth = width
            paddingStart
        } else {
            viewWidth = height
            paddingTop
        }
        val paddingEndTemp = if (mOrientation == HORIZONTAL) paddingEnd else paddingBottom
        val paddingTopTemp = if (mOrientation == HORIZONTAL) paddingTop else paddingStart
        // Centers sit 5 radii apart, e.g. radius 4 gives 20 px between centers and a 12 px gap
        // between circles.
        val circleSpacing = mRadius * 5
        val topOffset = paddingTopTemp + mRadius
        var leftOffset = paddingStartTemp + mRadius

        if (mCentered) {
            // Example: width 200, no padding, 3 pages, radius 4 gives leftOffset = 4 + 100 - 30 =
            // 74, so the centers are at 74, 94 and 114.
            leftOffset += (viewWidth - paddingStartTemp - paddingEndTemp) / 2.0f - currentCount * circleSpacing / 2.0f
        }

        // Draw stroked circles
        var radiusTemp = mRadius
        // Shrink the fill radius by half the stroke so the fill stays inside the outline, e.g.
        // radius 4 with stroke 2 gives 3.
        if (mPaintStroke.strokeWidth > 0) {
            radiusTemp -= mPaintStroke.strokeWidth / 2.0f
        }

        for (i in 0 until currentCount) {
            val dX: Float
            val dY: Float
            if (mOrientation == HORIZONTAL) {
                dX = leftOffset + i * circleSpacing
                dY = topOffset
            } else {
                dX = topOffset
                dY = leftOffset + i * circleSpacing
            }

            // only paint fill when alpha is > 0
            if (mPaintPageFill.alpha > 0) {
                canvas.drawCircle(dX, dY, radiusTemp, mPaintPageFill)
            }
            // Only paint stroke when a stroke width is defined
            if (radiusTemp != mRadius) {
                canvas.drawCircle(
                    dX,
                    dY,
                    mRadius,
                    mPaintStroke
                )
            }
        }
        // Draw the filled circle according to the current scroll
        var fillOffset = (if (mSnap) mSnapPage else mCurrentPage) * circleSpacing
        // Without snap the marker slides with the scroll, e.g. page 1, offset 0.5 and spacing 20
        // give 30, halfway between circles 1 and 2; with snap it jumps to mSnapPage, which only
        // onPageSelected sets.
        if (!mSnap) {
            fillOffset += mPageOffset * circleSpacing
        }
        val cx: Float
        val cy: Float
        if (mOrientation == HORIZONTAL) {
            cx = leftOffset + fillOffset
            cy = topOffset
        } else {
            cx = topOffset
            cy = leftOffset + fillOffset
        }
        canvas.drawCircle(cx, cy, mRadius, mPaintFill)
    }

    /**
     * Set the current page in both the ViewPager and CirclePageIndicator
     * @param position Page index to set as current
     */
    fun setCurrentItem(position: Int) {
        // Moves whichever pagers are attached and sets mCurrentPage directly; mSnapPage is left to
        // onPageSelected, so in snap mode the marker follows only the pager's callback.
        mViewPager2?.setCurrentItem(position)
        mViewPager?.setCurrentItem(position)
        mCurrentPage = position
        invalidate()
    }

    companion object {
        private const val HORIZONTAL = LinearLayout.HORIZONTAL
    }

    init {
        // Only app resources are read here; the attrs passed to the constructor are not consulted.
        mOrientation = resources.getInteger(R.integer.default_circle_indicator_orientation)
        val strokeColor = resources.getColor(R.color.default_circle_indicator_stroke_color, context.theme)
        val strokeWidth = resources.getDimension(R.dimen.default_circle_indicator_stroke_width)
        mRadius = resources.getDimension(R.dimen.default_circle_indicator_radius)
        mCentered = resources.getBoolean(R.bool.default_circle_indicator_centered)
        mSnap = resources.getBoolean(R.bool.default_circle_indicator_snap)
        mPaintPageFill.style = Paint.Style.FILL
        mPaintPageFill.color = mDefaultPageColor
        mPaintStroke.style = Paint.Style.STROKE
        mPaintStroke.color = strokeColor
        mPaintStroke.strokeWidth = strokeWidth
        mPaintFill.style = Paint.Style.FILL
        mPaintFill.color = mDefaultFillColor
        val configuration = ViewConfiguration.get(context)
        mTouchSlop = configuration.scaledTouchSlop
    }
}
