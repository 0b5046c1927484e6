/*
 * Shows how much of a limit has been used as one formatted text line, and tints the layout, text
 * and icon by that share. Callers pass a LimitInfo to configLimitView, which builds the
 * description and then hands the used and maximum values to setLimitBackgroundColor.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.WidgetCrudLimitsBinding
import com.veldatia.forcemanager.model.limits.LimitInfo
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget
import com.veldatia.forcemanager.ui.strings.StringsManager

class LimitCrudWidget : BaseWidget<WidgetCrudLimitsBinding> {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun initPresenter() {
    }

    /**
     * Inflates the layout straight into this view because the attach flag is true.
     */
    override fun createViewBinding(inflater: LayoutInflater): WidgetCrudLimitsBinding =
            WidgetCrudLimitsBinding.inflate(inflater, this, true)

    override fun hasPermission(): Boolean = true

    fun configLimitView(limitInfo: LimitInfo) {
        // labelName is a key resolved through StringsManager; it goes in as the third format
        // argument, after the used and maximum values.
        val labelName: String = StringsManager.getString(limitInfo.labelName)
        binding.widgetCrudLimitDescription.text = StringsManager.getString(
                context,
                R.string.key_label_percentage_achivements_mobile,
                limitInfo.limitUsed.toString(),
                limitInfo.value.toString(),
                labelName)
        setLimitBackgroundColor(limitInfo.limitUsed, limitInfo.value)
    }

    // Colours the widget by how much of the limit has been used, in 25% steps.
    private fun setLimitBackgroundColor(limitUsed: Int, maxLimit: Int) {
        // Float division keeps fractions, so 30 used of 40 gives 75.0, which falls in the fourth
        // band (positive_400 background). A maxLimit of 0 gives Infinity, or NaN when 0 is used;
        // every < test is false for both, so the last band applies.
        val completedPercentage = (limitUsed.toFloat() / maxLimit) * 100
        val backgroundColor: Int = if (completedPercentage < 25) {
            resources.getColor(R.color.positiveCustom_100, null)
        } else if (completedPercentage < 50) {
            resources.getColor(R.color.positiveCustom_200, null)
        } else if (completedPercentage < 75) {
            resources.getColor(R.color.positiveCustom_300, null)
        } else if (completedPercentage < 100) {
            resources.getColor(R.color.positive_400, null)
        } else {
            resources.getColor(R.color.negative_500, null)
        }
        // Text is positive_600 below 75% and primary_white from 75% on.
        val textColor: Int = if (completedPercentage < 25) {
            resources.getColor(R.color.positive_600, null)
        } else if (completedPercentage < 50) {
            resources.getColor(R.color.positive_600, null)
        } else if (completedPercentage < 75) {
            resources.getColor(R.color.positive_600, null)
        } else if (completedPercentage < 100) {
            resources.getColor(R.color.primary_white, null)
        } else {
            resources.getColor(R.color.primary_white, null)
        }
        binding.widgetCrudLimitsLayout.setBackgroundColor(backgroundColor)
        binding.widgetCrudLimitDescription.setTextColor(textColor)
        // The icon takes the same tint as the text.
        binding.icon.setColorFilter(textColor)
    }
}
