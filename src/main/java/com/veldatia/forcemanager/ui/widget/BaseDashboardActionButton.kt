/*
 * Base for dashboard widgets that carry a floating add button. bindView finds the button in the
 * binding root before the superclass bind step, and configViews wires its click to the open
 * onAddButtonClick hook after the superclass setup, so subclasses override hooks rather than
 * listeners.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.CallSuper
import androidx.viewbinding.ViewBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget

abstract class BaseDashboardActionButton<B : ViewBinding> @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = -1
) : BaseWidget<B>(context, attrs, defStyleAttr) {

    /**
     * Set in bindView; reading it earlier throws.
     */
    lateinit var floatingActionButton: FloatingActionButton

    // region Metodos
    @CallSuper override fun bindView() {
        floatingActionButton = binding.root.findViewById(R.id.dashboard_add_button)
        super.bindView()
    }

    @CallSuper override fun configViews() {
        super.configViews()
        floatingActionButton.setOnClickListener { onAddButtonClick() }
    }

    @CallSuper override fun initPresenter() {}

    open fun onAddButtonClick() {}
    open fun onStop() {}
    fun hide() = floatingActionButton.hide()
    /**
     * Also raises this view above its siblings so the shown button is not covered.
     */
    fun show() {
        floatingActionButton.show()
        bringToFront()
    }
    // endregion
}
