/*
 * Builds a single text view in code and shows the value of a form input list view model in it.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.StringsFormInputListViewModel

/**
 * One value of a form input list, built in code.
 */
class FormInputWidget : CognitiveWidget<StringsFormInputListViewModel> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun getLayoutRes(): Int = 0

    override fun initialize(attrs: AttributeSet?) {
        // 12 dp converted to pixels and truncated; at density 2.0 this is 24 px on every side.
        val padding = (resources.displayMetrics.density * 12).toInt()
        addView(AppCompatTextView(context).apply {
            setTextAppearance(android.R.style.TextAppearance_Material_Subhead)
            setPadding(padding, padding, padding, padding)
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Relies on initialize having added the text view as child 0; any other first child makes the
     * cast fail.
     */
    override fun setData(viewModel: StringsFormInputListViewModel) {
        (getChildAt(0) as TextView).text = viewModel.value
    }
}
