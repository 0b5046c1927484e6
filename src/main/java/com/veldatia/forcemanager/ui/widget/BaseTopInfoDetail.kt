package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewbinding.ViewBinding
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget

/**
 * Top detail header with a parallax content view and a back layer that fades out as the sheet
 * slides.
 */
abstract class BaseTopInfoDetail<T : IModel, B : ViewBinding>
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseWidget<B>(context, attrs, defStyleAttr) {

    protected var content: View? = null
    protected lateinit var contentBack: View

    override fun bindView() {
        // content may be absent. contentBack is required, and a layout without it fails with
        // IllegalStateException.
        content = binding.root.findViewById(R.id.widget_top_detail_content)
        contentBack =
            binding.root.findViewById<View>(R.id.widget_top_detail_info_layout)
                ?: throw IllegalStateException("Layout must contain widget_top_detail_info_layout")

        super.bindView()
    }

    // region Metodos
    override fun hasPermission(): Boolean = true

    override fun initPresenter() {}

    /**
     * Applies a parallax translation on the content and fades the back content.
     * @param offset vertical offset (px) used to translate the content.
     * @param slideOffset slide fraction, used for alpha.
     */
    fun setParallax(offset: Float, slideOffset: Float) {
        // Moves content half as far as the offset, so 100 px becomes 50 px.
        content?.translationY = offset / 2
        // slideOffset 0 leaves the back layer opaque, and 1 makes it fully transparent.
        contentBack.alpha = 1 - slideOffset
    }

    abstract fun setModel(model: T)
    // endregion
}
