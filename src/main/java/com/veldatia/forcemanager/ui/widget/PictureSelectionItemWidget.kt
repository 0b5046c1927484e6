/*
 * A list row that shows a title and a tinted icon, both set from XML attributes when the view is
 * built. Each constructor passes its AttributeSet to setAttrs, which reads the title as a
 * StringsManager key and tints the icon resource with actionMinor_500.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.WidgetSelectionItemBinding
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.UtilsFunctions

class PictureSelectionItemWidget : BaseWidget<WidgetSelectionItemBinding> {

    /**
     * With no AttributeSet, setAttrs does nothing, so the title and icon stay as the layout
     * defines them.
     */
    constructor(context: Context) : super(context) {
        setAttrs(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setAttrs(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setAttrs(attrs, defStyleAttr)
    }

    /**
     * attachToRoot is true, so the inflated views become children of this widget itself.
     */
    override fun createViewBinding(inflater: LayoutInflater): WidgetSelectionItemBinding = WidgetSelectionItemBinding.inflate(inflater, this, true)

    override fun initPresenter() {
    }

    /**
     * Always true, so this row never blocks on a permission check.
     */
    override fun hasPermission(): Boolean {
        return true
    }

    private fun setAttrs(attrs: AttributeSet?, defStyleAttr: Int) {
        if (attrs != null) {
            // defStyleAttr is passed through so that a theme style can supply defaults for these
            // attributes.
            val array = context.obtainStyledAttributes(attrs, R.styleable.pictureSelectionItemWidget, defStyleAttr, 0)
            try {
                val stringKey = array.getString(R.styleable.pictureSelectionItemWidget_pictureSelectionItemTitle)
                // A null or empty value leaves the layout's title untouched; otherwise the value
                // is a key looked up through StringsManager rather than text shown as is.
                if (stringKey?.isNotEmpty() == true) {
                    binding.widgetSelectionItemTitle.text = StringsManager.getString(context, stringKey)
                }

                // -1 is returned when the icon attribute is absent.
                val icon = array.getResourceId(R.styleable.pictureSelectionItemWidget_pictureSelectionItemIcon, -1)
                binding.widgetSelectionItemIcon.setImageDrawable(
                        UtilsFunctions.tintDrawable(
                                context, icon, R.color.actionMinor_500
                        )
                )
            } catch (e: Exception) {
                // Errors while reading or tinting are only logged, so inflation goes on with the
                // row partly configured.
                DebugLog.e(this::class.java.simpleName, e.message)
            } finally {
                // Runs in finally so that the TypedArray is released on both success and failure.
                array.recycle()
            }
        }
    }
}
