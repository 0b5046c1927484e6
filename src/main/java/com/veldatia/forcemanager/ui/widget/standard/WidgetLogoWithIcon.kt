/*
 * Shows a circle-cropped logo, loaded from a URL or a drawable, next to an optional icon whose
 * container is hidden when no icon is given. It fits into BaseWidget by inflating its binding
 * attached to itself, always granting permission and doing no presenter setup.
 */
package com.veldatia.forcemanager.ui.widget.standard

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.WidgetLogoWithIconBinding
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget
import com.veldatia.forcemanager.utils.kotlin_extensions.tint
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

class WidgetLogoWithIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseWidget<WidgetLogoWithIconBinding>(context, attrs, defStyleAttr) {
    override fun initPresenter() {
    }

    override fun hasPermission(): Boolean {
        return true
    }

    override fun createViewBinding(inflater: LayoutInflater): WidgetLogoWithIconBinding {
        return WidgetLogoWithIconBinding.inflate(inflater, this, true)
    }

    fun setIcon(drawable: Drawable?, tintColor: Int = Color.WHITE) {
        if (drawable == null) {
            // A null drawable only hides the container and does not clear the image view, so any
            // earlier icon stays loaded but unseen.
            binding.widgetLogoAndIconIconContainer.toGone()
        } else {
            binding.widgetLogoAndIconIconContainer.toVisible()
            binding.widgetLogoAndIconIcon.let {
                // White, the default, means no tint, so the drawable keeps its own colours.
                if(tintColor != Color.WHITE) {
                    drawable.tint(it.context, tintColor)
                }
                it.load(drawable)
            }
        }
    }

    fun setLogo(logoUrl: String?) {
        binding.widgetLogoAndIconLogo.load(logoUrl, CircleCrop(), R.drawable.ic_contacts, R.color.actionMinor_500)
    }

    /**
     * Unlike the URL overload, this path applies no circle crop and passes no fallback resources.
     */
    fun setLogo(drawable: Drawable?) {
        binding.widgetLogoAndIconLogo.load(drawable)
    }

}
