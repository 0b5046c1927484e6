/*
 * Abstract detail header that shows a title, a subtitle, a read-only marker and a circular logo,
 * and hands the loaded logo bitmap to a listener. Subclasses must assign the lateinit views before
 * configViews runs. Otherwise Kotlin throws on first access. setLogo filters out missing ids, and
 * getAndSetLogo builds the logo URL with SoapManager and loads it through Glide into logoView.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.veldatia.forcemanager.managers.SoapManager
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.utils.kotlin_extensions.isValidGlideContext
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

abstract class TopInfoDetailWidget<T : IModel, B : ViewBinding> : BaseTopInfoDetail<T, B> {
    protected var topInfoDetailListener: TopInfoDetailWidgetListener? = null
    protected lateinit var readOnlyView: View
    protected lateinit var titleView: TextView
    lateinit var subTextView: TextView
    lateinit var logoView: CustomImageView

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    /**
     * Starts with the title and subtitle hidden, so each appears only after setTitle or setSubText
     * sets its text and makes it visible.
     */
    override fun configViews() {
        super.configViews()
        titleView.toGone()
        subTextView.toGone()
    }

    fun setReadOnly(readOnly: Boolean) {
        if (readOnly) readOnlyView.toVisible() else readOnlyView.toGone()
    }

    fun setTitle(title: String?) {
        titleView.text = title
        titleView.isSelected = true
        titleView.visibility = VISIBLE
    }

    fun getSubText(): String {
        return subTextView.text.toString()
    }

    fun setSubText(entorno: String?) {
        subTextView.text = entorno
        subTextView.toVisible()
    }

    fun setLogo(logo: String?) {
        // An empty id or "-1" starts no Glide load, and the listener gets null right away. For
        // example, setLogo("-1") calls onLoadBitmapLogo(null).
        if(logo.isNullOrEmpty() || "-1".equals(logo, ignoreCase = true))
            topInfoDetailListener?.onLoadBitmapLogo(null)
        else
            getAndSetLogo(logo)
    }

    /**
     * This is open so subclasses can change how the logo loads. The null branch only runs when a
     * subclass calls it directly, because setLogo never passes null.
     */
    protected open fun getAndSetLogo(logo: String?) {
        if (logo != null) {
            val logoURL = SoapManager.getLogoPhotoURL(context, logo, -1)
            // When the context is not valid for Glide, nothing loads and the listener gets no
            // callback at all.
            if (context.isValidGlideContext())
                Glide.with(context)
                    .asBitmap()
                    .load(logoURL)
                    .transform(CircleCrop())
                    .addListener(object : RequestListener<Bitmap> {
                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // The bitmap arrives here already circle-cropped. Returning false lets
                            // Glide still put it into logoView with the crossfade.
                            topInfoDetailListener?.let {
                                it.onLoadBitmapLogo(resource)
                            }
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false leaves the failure to Glide's default handling, and
                            // the listener is not told about it.
                            return false
                        }
                    })
                    .transition(BitmapTransitionOptions.withCrossFade())
                    .transform(CircleCrop())
                    .into(logoView)
        } else topInfoDetailListener?.let {
            it.onLoadBitmapLogo(null)
        }
    }

    fun setTopInfoDetailWidgetListener(topInfoDetailWidgetListener: TopInfoDetailWidgetListener?) {
        this.topInfoDetailListener = topInfoDetailWidgetListener
    }

    /**
     * Click listeners go to logoView only, so taps elsewhere on the widget reach none of them.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        logoView.setOnClickListener(listener)
    }

    interface TopInfoDetailWidgetListener {
        fun onLoadBitmapLogo(logo: Bitmap?)
    }
}
