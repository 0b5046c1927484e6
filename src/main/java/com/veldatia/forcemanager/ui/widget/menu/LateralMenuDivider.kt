/*
 * A divider row for the lateral menu that only inflates its layout, with an empty presenter and a
 * permission check that always passes.
 */
package com.veldatia.forcemanager.ui.widget.menu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.veldatia.forcemanager.databinding.LateralMenuDividerLayoutBinding
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget

class LateralMenuDivider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseWidget<LateralMenuDividerLayoutBinding>(context, attrs, defStyleAttr) {

    override fun createViewBinding(inflater: LayoutInflater): LateralMenuDividerLayoutBinding {
        // Inflating with this as parent and attachToParent true puts the divider layout directly
        // inside this widget.
        return LateralMenuDividerLayoutBinding.inflate(inflater, this, true)
    }

    override fun initPresenter() {

    }

    override fun hasPermission(): Boolean {
        // There is no condition for the divider, so this always returns true.
        return true
    }

}
