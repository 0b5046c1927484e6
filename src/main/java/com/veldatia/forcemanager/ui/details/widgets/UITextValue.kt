/*
 * Shows one label and value pair in a detail screen, with the behaviour coming from
 * UITextValueBase. This class only supplies its own layout binding and a factory.
 */
package com.veldatia.forcemanager.ui.details.widgets

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import com.veldatia.forcemanager.databinding.UiTextValueBinding
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator

class UITextValue @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    UITextValueBase<UiTextValueBinding>(context, attrs) {

    override fun createViewBinding(inflater: LayoutInflater): UiTextValueBinding =
        UiTextValueBinding.inflate(inflater, this, true)

    companion object {
        @JvmStatic
        fun getUiTextValueView(
            context: Context,
            key: String?,
            value: String?,
            avoidHidingOnEmpty: Boolean
        ): UITextValue =
            UITextValue(context).apply {
                // Set before setData, so the flag is already in place when the value is applied.
                avoidHidingOnEmpty(avoidHidingOnEmpty)
                setData(StringMediator(value))
                // The key is parsed as HTML and then turned back into plain text, so markup in the
                // key is stripped rather than shown.
                setText(Html.fromHtml(key, Html.FROM_HTML_MODE_LEGACY).toString())
            }
    }

}
