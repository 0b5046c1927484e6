/*
 * Inflates a banner layout and exposes its button and text views as public fields, with an empty
 * presenter setup and hasPermission fixed to true.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.veldatia.forcemanager.databinding.WidgetSingleActionBannerBinding
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView

class SingleActionBannerWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseWidget<WidgetSingleActionBannerBinding>(context, attrs, defStyleAttr) {

    lateinit var mButon: CustomTextView
    lateinit var mText: CustomTextView

    override fun initPresenter() {}

    override fun hasPermission(): Boolean = true


    override fun createViewBinding(inflater: LayoutInflater): WidgetSingleActionBannerBinding {
        return WidgetSingleActionBannerBinding.inflate(inflater, this, true)
    }

    /**
     * The fields are assigned before the base bindView runs. Reading them before bindView has run
     * throws UninitializedPropertyAccessException.
     */
    override fun bindView() {
        mButon = binding.widgetSigleActionBannerButton
        mText = binding.widgetSigleActionBannerText
        super.bindView()
    }
}
