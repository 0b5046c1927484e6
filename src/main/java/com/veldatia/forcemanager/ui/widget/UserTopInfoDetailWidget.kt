/*
 * Builds the header for a user detail screen. bindView hands the binding's views to the base class
 * fields, and setModel fills the title, the subtitle and a logo key from the user. getAndSetLogo
 * turns that key into a photo URL and loads it circle-cropped, with a user placeholder image.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.WidgetTopDetailBinding
import com.veldatia.forcemanager.managers.SoapManager
import com.veldatia.forcemanager.model.Usuario
import com.veldatia.forcemanager.utils.StringsUtils
import java.util.Locale

class UserTopInfoDetailWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TopInfoDetailWidget<Usuario, WidgetTopDetailBinding>(context, attrs, defStyleAttr) {

    override fun createViewBinding(inflater: LayoutInflater): WidgetTopDetailBinding? {
        // attachToRoot is false here, so this call does not add the layout to the widget.
        return WidgetTopDetailBinding.inflate(inflater, this, false)
    }

    override fun bindView() {
        content = binding.widgetTopDetailContent
        contentBack = binding.widgetTopDetailInfoLayout
        titleView = binding.widgetTopDetailTitle
        subTextView = binding.widgetTopDetailSubtitle
        logoView = binding.widgetTopDetailProfileImage
        readOnlyView = binding.widgetTopDetailReadonly

        // The fields are set before super.bindView() runs, so the base implementation already sees
        // these views.
        super.bindView()
    }

    override fun setModel(model: Usuario) {
        setTitle( StringsUtils.uppercaseFirstLetters(model.fullName) )
        // A null or empty environment skips setSubText, leaving the subtitle as it was; otherwise
        // it is lowercased before its first letters are uppercased.
        if (!model.environment.isNullOrEmpty()) {
            setSubText(StringsUtils.uppercaseFirstLetters(model.environment.lowercase(Locale.getDefault())))
        }
        // The user id, as a string, is the logo key that getAndSetLogo receives.
        setLogo(model.getId().toString())
    }

    override fun getAndSetLogo(logo: String?) {
        // The key and the context go with the constant 12 to SoapManager, which builds the photo
        // URL.
        val url = SoapManager.getLogoPhotoURL(context, logo, 12)
        // The picture is cropped to a circle, and placeholder_user is passed in as the fallback
        // drawable.
        logoView.load(
            url,
            CircleCrop(),
            R.drawable.placeholder_user
        )
    }
}
