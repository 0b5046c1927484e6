/*
 * Shows a text label next to a chip area that holds either a labelled chip button or an
 * empty-state arrow, depending on the text given to setChipText. Taps on the root view, the chip
 * button or the arrow all go through onChipClick to the single chipItemClickListener, if one is
 * set.
 */
package com.veldatia.forcemanager.ui.widget.standard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.veldatia.forcemanager.databinding.WidgetTextMultipleEntitiesChipBinding
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

class WidgetTextMultipleChipItems : BaseWidget<WidgetTextMultipleEntitiesChipBinding> {

    override fun hasPermission() = true

    override fun initPresenter() {
        // no need
    }

    interface ChipItemClickListener {
        fun onChipItemClicked()
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    var chipItemClickListener: ChipItemClickListener? = null

    override fun createViewBinding(inflater: LayoutInflater): WidgetTextMultipleEntitiesChipBinding = WidgetTextMultipleEntitiesChipBinding.inflate(inflater, this, true)

    override fun configViews() {
        super.configViews()
        binding.run {
            root.setOnClickListener { onChipClick() }
            widgetTextMultipleEntitiesChipButton.setOnClickListener { onChipClick() }
            widgetTextMultipleEntitiesRightArrowEmpty.setOnClickListener { onChipClick() }
        }
    }

    /**
     * Does nothing when no listener has been assigned.
     */
    fun onChipClick() {
        chipItemClickListener?.onChipItemClicked()
    }

    fun setText(text: String?) {
        binding.widgetTextMultipleEntitiesChipText.setTextKey(text)
    }

    fun setChipText(text: String) {
        binding.run {
            // An empty string swaps in the arrow and hides the chip, but leaves the old label text
            // in the hidden chip. Any non-empty text, even only spaces, shows the chip.
            if (text.isEmpty()) {
                widgetTextMultipleEntitiesChipButton.toGone()
                widgetTextMultipleEntitiesRightArrowEmpty.toVisible()
            } else {
                widgetTextMultipleEntitiesChipButton.toVisible()
                widgetTextMultipleEntitiesChipLabel.text = text
                widgetTextMultipleEntitiesRightArrowEmpty.toGone()
            }

        }

    }

}
