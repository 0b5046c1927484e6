/*
 * Shows a warning text in a card that can be expanded and collapsed. setData sets the text and
 * waits for its layout to decide whether the "show more" control is needed. Tapping that control
 * toggles the card, while tapping the card itself only collapses it. mIsExpanded is the state that
 * every method reads or sets. An optional listener hears about each expand and each collapse.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.TextView
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.WidgetWarningCardBinding
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget

class WarningCardWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseWidget<WidgetWarningCardBinding>(context, attrs, defStyleAttr) {
    /**
     * False means collapsed at two lines; only expandCard sets it true and only collapseCard sets
     * it back.
     */
    private var mIsExpanded = false
    private var mWarningWidgetListener: IWarningWidget? = null
    /**
     * This card has no presenter, so there is nothing to set up.
     */
    override fun initPresenter() {
    }

    public override fun hasPermission(): Boolean {
        return true
    }

    override fun createViewBinding(inflater: LayoutInflater): WidgetWarningCardBinding? {
        return WidgetWarningCardBinding.inflate(inflater, this, true)
    }

    override fun configViews() {
        binding.widgetWarningCardShowMoreContainer.setOnClickListener { showMoreClick() }
        // A tap on the card body while it is collapsed does nothing; expanding needs the show-more
        // control.
        binding.widgetWarningCardContainer.setOnClickListener {
            if (mIsExpanded) collapseCard()
        }
    }

    fun setData(description: String?) {
        val descriptionView: TextView = binding.widgetWarningCardDescriptionAlert
        descriptionView.text = description
        // Wait for the text layout before checking whether it got truncated
        descriptionView.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first, so each setData call checks truncation
                    // just once, after the next layout pass.
                    descriptionView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    isDescriptionEllipsized()
                }
            }
        )
    }

    private fun showMoreClick() {
        if (!mIsExpanded) expandCard() else collapseCard()
    }

    fun collapseCard() {
        // The listener is told before the view changes, and collapseCard is public, so callers can
        // collapse the card too.
        if (mWarningWidgetListener != null) mWarningWidgetListener!!.onCollapseWarning()
        binding.widgetWarningCardDescriptionAlert.ellipsize = TextUtils.TruncateAt.END
        // Two lines with an end ellipsis is the collapsed state that isDescriptionEllipsized
        // checks for truncation.
        binding.widgetWarningCardDescriptionAlert.maxLines = 2
        mIsExpanded = false
        // A scale of 1 leaves the arrow upright, and expandCard sets -1 to flip it vertically.
        binding.widgetWarningCardArrowExpand.scaleY = 1f
        binding.widgetWarningCardShowMoreText.setTextKey(R.string.key_action_showmore)
    }

    private fun expandCard() {
        binding.widgetWarningCardDescriptionAlert.ellipsize = null
        // Removing the ellipsis and the line limit lets the whole text show.
        binding.widgetWarningCardDescriptionAlert.maxLines = Int.MAX_VALUE
        binding.widgetWarningCardDescriptionAlert.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        mIsExpanded = true
        binding.widgetWarningCardArrowExpand.scaleY = -1f
        binding.widgetWarningCardShowMoreText.setTextKey(R.string.key_label_see_less)
        // The listener gets the view's current height and width plus the full text, after
        // mIsExpanded is already true.
        if (mWarningWidgetListener != null) mWarningWidgetListener!!.onExpandWarning(
            binding.widgetWarningCardDescriptionAlert.height,
            binding.widgetWarningCardDescriptionAlert.width,
            binding.widgetWarningCardDescriptionAlert.text.toString()
        )
    }

    fun setWarningWidgetListener(warningWidgetListener: IWarningWidget?) {
        mWarningWidgetListener = warningWidgetListener
    }

    // Shows the "show more" control only when the last line is truncated or the card is expanded
    internal fun isDescriptionEllipsized() {
        // Before the first layout the layout is null and visibility is left unchanged.
        val layout = binding.widgetWarningCardDescriptionAlert.getLayout()
        if (layout != null) {
            val lines: Int = layout.getLineCount()
            if (lines > 0) {
                // Only the last line is checked: with two lines, any ellipsis on line index 1
                // shows the control. INVISIBLE keeps its space in the layout.
                val ellipsisCount: Int = layout.getEllipsisCount(lines - 1)
                binding.widgetWarningCardShowMoreContainer.setVisibility(if (ellipsisCount > 0 || mIsExpanded) VISIBLE else INVISIBLE)
            }
        }
    }
}
