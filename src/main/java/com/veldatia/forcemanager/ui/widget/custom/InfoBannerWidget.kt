/*
 * Shows one line of text in a banner. The layout is inflated into this view, bindView finds the
 * text view, and setInfo writes to it, so setInfo works only after bindView. The widget grants
 * permission unconditionally and sets up no presenter.
 */
package com.veldatia.forcemanager.ui.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import butterknife.BindView

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.WidgetBannerInfoBinding
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget

class InfoBannerWidget : BaseWidget<WidgetBannerInfoBinding> {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
    }

    @BindView(R.id.widget_banner_info_name)
    lateinit var mDescription: CustomTextView

    override fun hasPermission(): Boolean {
        return true
    }

    override fun createViewBinding(inflater: LayoutInflater) = WidgetBannerInfoBinding.inflate(inflater, this, true)

    override fun bindView() {
        // The view is found by its id under the binding's root rather than read as a binding
        // property.
        mDescription = binding.root.findViewById(R.id.widget_banner_info_name)
        super.bindView()
    }

    override fun initPresenter() {
    }

    fun setInfo(info: String) {
        mDescription.setText(info)
    }
}
