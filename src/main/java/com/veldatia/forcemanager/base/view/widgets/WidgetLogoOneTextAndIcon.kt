/*
 * Row widget that inflates LayoutRowLogoTwoTextsImageBinding into itself and exposes its title,
 * section header, logo, right icon and two dividers through getters. View holders read these views
 * during bind and call showDivider to switch between the normal and the last-row divider. Click
 * routing goes through the nested ViewHolderClicksListener, which the holders call.
 */
package com.veldatia.forcemanager.base.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.veldatia.forcemanager.databinding.LayoutRowLogoTwoTextsImageBinding
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget
import com.veldatia.forcemanager.ui.widget.CustomImageView
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView
import com.veldatia.forcemanager.ui.widget.standard.WidgetLogoWithIcon
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toInvisible
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

open class WidgetLogoOneTextAndIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
    ) : BaseWidget<LayoutRowLogoTwoTextsImageBinding>(context, attrs, defStyleAttr) {

    /**
     * Each getter reads the view from binding on every access and keeps no copy in a field.
     */
    val mSectionText: CustomTextView
        get() {
            val res = binding.widgetStandardSectionText
            return res
        }
    val mLogoWithIcon: WidgetLogoWithIcon
        get() {
            val res = binding.widgetStandardLogo
            return res
        }
    val mTitle: CustomTextView
        get() {
            val res = binding.widgetStandardTitle
            return res
        }
    val mRightIcon: CustomImageView
        get() {
            val res = binding.widgetStandardThreeDotsImg
            return res
        }
    protected val mDivider: View
        get() {
            val res = binding.widgetStandardDivider
            return res
        }
    protected val mLastDivider: View
        get() {
            val res = binding.widgetStandardLastDivider
            return res
        }

    override fun createViewBinding(inflater: LayoutInflater): LayoutRowLogoTwoTextsImageBinding {
        // attachToRoot is true, so the inflated layout becomes this widget's own content.
        return LayoutRowLogoTwoTextsImageBinding.inflate(inflater,this, true)
    }

    override fun initPresenter() {

    }

    /**
     * Always returns true, so this widget never refuses to show for lack of permission.
     */
    override fun hasPermission(): Boolean {
        return true
    }

    /**
     * On the last row the normal divider is made invisible, not gone, so its space stays, and the
     * last-row divider is shown. Every other row shows the normal divider and removes the last
     * one.
     */
    fun showDivider(isLastItem: Boolean){
        if (isLastItem) {
            mDivider.toInvisible()
            mLastDivider.toVisible()
        } else {
            mDivider.toVisible()
            mLastDivider.toGone()
        }
    }




    /**
     * Positions passed here come from bindingAdapterPosition at the moment of the tap.
     */
    interface ViewHolderClicksListener{
        fun onViewHolderClick(adapterClickedPosition: Int)
        fun onRightIconClicked(adapterClickedPosition: Int)
    }
}
