/*
 * Adds access to the subtitle view of the same inflated layout, so two-line holders can show a
 * second text.
 */
package com.veldatia.forcemanager.base.view.widgets

import android.content.Context
import android.util.AttributeSet
import com.veldatia.forcemanager.databinding.LayoutRowLogoTwoTextsImageBinding
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView

open class WidgetLogoTwoTextsAndIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WidgetLogoOneTextAndIcon(context, attrs, defStyleAttr) {

    val mSubtitle: CustomTextView
        get() {
            // The subtitle lives in the layout already inflated by the parent widget, so no other
            // binding is created.
            val res = (binding as LayoutRowLogoTwoTextsImageBinding).widgetStandardSubtitle
            return res
        }
}
