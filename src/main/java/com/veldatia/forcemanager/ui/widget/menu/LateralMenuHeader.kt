/*
 * The lateral menu header widget inflates its layout and copies the logo, user info widget and
 * settings indicator views from the binding into public fields. Other code can then reach these
 * views without going through the binding. It has no presenter logic, and its permission check
 * always passes.
 */
package com.veldatia.forcemanager.ui.widget.menu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.veldatia.forcemanager.databinding.LateralMenuHeaderWidgetBinding
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget

class LateralMenuHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseWidget<LateralMenuHeaderWidgetBinding>(context, attrs, defStyleAttr) {

    /**
     * These lateinit fields are only set in bindView, so reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mCompanyLogo: ImageView // Show company logo
    lateinit var mUserInfoWidget: LateralMenuUserInfoWidget // Shows current user info
    lateinit var mSettingsIndicator: FrameLayout // Contains the imageView that shows that you can access settings
    /**
     * This is the image shown inside mSettingsIndicator.
     */
    lateinit var mSettingsIndicatorImage: ImageView

    override fun createViewBinding(inflater: LayoutInflater): LateralMenuHeaderWidgetBinding {
        return LateralMenuHeaderWidgetBinding.inflate(inflater, this, true)
    }

    /**
     * The fields are assigned before super.bindView() so that they are already set when the base
     * implementation runs.
     */
    override fun bindView() {
        mCompanyLogo = binding.lateralMenuHeaderCompanyLogo
        mUserInfoWidget = binding.lateralMenuHeaderUserInfoWidget
        mSettingsIndicator = binding.lateralMenuHeaderSettingsButton
        mSettingsIndicatorImage = binding.lateralMenuHeaderSettingsImage
        super.bindView()
    }

    override fun initPresenter() {

    }

    override fun hasPermission(): Boolean {
        return true
    }

}
