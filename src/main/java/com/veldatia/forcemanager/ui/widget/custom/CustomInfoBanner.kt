/*
 * Rounded, flat card that shows an icon beside a text, set from XML attributes at inflation and
 * from setters afterwards. The defaults for background, text color, icon and tint apply only when
 * attrs is non-null, so a banner built in code keeps whatever the inflated layout sets.
 */
package com.veldatia.forcemanager.ui.widget.custom

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.CustomInfoBannerBinding
import com.veldatia.forcemanager.ui.strings.StringsManager

class CustomInfoBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Initialized before init, so the setters called there already have views to update.
     */
    private val binding = CustomInfoBannerBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        radius = 8f
        cardElevation = 0f

        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.CustomInfoBanner)

            try {
                // Indexes 0 to 4 are positions in R.styleable.CustomInfoBanner, so reordering its
                // attributes changes what each read returns. A missing or empty string skips
                // setText, and a present one is passed through StringsManager.getString before
                // display.
                if (!TextUtils.isEmpty(typedArray.getString(4))) {
                    setText(
                        StringsManager.getString(
                            context,
                            typedArray.getString(4)
                        ))
                }
                setCardBackgroundColor(
                    typedArray.getColor(
                        0,
                        ContextCompat.getColor(context, R.color.infoCustom_50)
                    )
                )
                setTextColor(
                    typedArray.getColor(
                        3,
                        ContextCompat.getColor(context, R.color.info_400)
                    )
                )
                setIconDrawable (
                    typedArray.getDrawable(1)
                        ?: ContextCompat.getDrawable(context, R.drawable.ic_info_outline)
                )
                setIconTint (
                    typedArray.getColor(
                        2,
                        ContextCompat.getColor(context, R.color.info_400)
                    )
                )

            } finally {
                // Recycled in finally so the typed array is released even if a setter throws.
                typedArray.recycle()
            }

        }
    }

    /**
     * Forwards to the binding root, and init's default background call also goes through this
     * override.
     */
    override fun setCardBackgroundColor(color: Int) {
        binding.root.setCardBackgroundColor(color)
    }

    fun getTextView() = binding.widgetBannerInfoName

    fun setText(text: String) {
        binding.widgetBannerInfoName.text = text
    }

    /**
     * Joins the resolved strings with a blank line, e.g. two ids give "A\n\nB"; passing no ids
     * clears the text.
     */
    fun setTexts(context: Context?, vararg text: Int) {
        var fullText = ""
        repeat(text.size) {
            if (it > 0) fullText += "\n\n"
            fullText += StringsManager.getString(context, text[it])
        }
        binding.widgetBannerInfoName.text = fullText
    }

    fun setTextColor(color: Int){
        binding.widgetBannerInfoName.setTextColor(color)
    }

    fun setIconDrawable(drawable: Drawable?){
        binding.icon.setImageDrawable(drawable)
    }

    fun setIconTint(@ColorInt tint: Int){
        binding.icon.setColorFilter(tint)
    }
}
