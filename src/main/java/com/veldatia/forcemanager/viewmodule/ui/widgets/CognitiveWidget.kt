/*
 * Base for layout-backed widgets bound to a view model of type VM. Each constructor inflates the
 * subclass's layout into this LinearLayout through initialize, so child views can be looked up as
 * soon as super returns. Subclasses supply the layout through getLayoutRes and override setData to
 * copy view-model fields into those children.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.veldatia.forcemanager.viewmodule.ui.interfaces.base.Hideable
import com.veldatia.forcemanager.viewmodule.ui.interfaces.base.Loadable
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.BaseViewModelI
import com.veldatia.forcemanager.viewmodule.utils.UtilsFunctions

abstract class CognitiveWidget<VM : BaseViewModelI> : LinearLayout, Hideable, Loadable {

    private var mAlertDialog: AlertDialog? = null

    constructor(context: Context) : super(context) {
        initialize(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initialize(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initialize(attrs)
    }

    /**
     * An override that skips this call leaves the widget without children, so later findViewById
     * lookups find nothing.
     */
    open fun initialize(attrs: AttributeSet? = null) {
        inflate(context, getLayoutRes(), this)
    }

    open protected abstract fun getLayoutRes(): Int

    override fun showLoading() {
        // The dialog is built on first use and reused afterwards; hideLoading does nothing until
        // it exists.
        if (mAlertDialog == null) {
            val builder = AlertDialog.Builder(context)
            mAlertDialog = builder.create()
        }
        mAlertDialog!!.show()
    }

    override fun hideLoading() {
        if (mAlertDialog != null) {
            mAlertDialog!!.dismiss()
        }
    }

    // Should override this
    open fun setData(viewModel: VM) {
        UtilsFunctions.throwIfDebugging(UnsupportedOperationException("setData not implemented"))
    }

    open fun setLiterals(map: HashMap<Int, String>) {
        // Keys are view ids; an id with no matching view, or with a view that is not a TextView,
        // is skipped.
        for ((key, value) in map) {
            findViewById<View>(key)?.let {
                if (it is TextView) {
                    it.text = value
                }
            }
        }
    }

}
