/*
 * Shows a help row: a title plus one text line per option from a HelpRowViewModel, and uses the
 * shown title as the row's key for CustomKeyInteract. setData fills the title and adds an inflated
 * option view to the list container for each option. getKey reads the title back from the view, so
 * it reflects whatever text setData last put there.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.CustomKeyInteract
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.HelpRowViewModel

class HelpRowWidget : CognitiveWidget<HelpRowViewModel>, CustomKeyInteract {
    override fun getLayoutRes(): Int = R.layout.help_row_widget

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun setData(viewModel: HelpRowViewModel) {
        val title = findViewById<TextView>(R.id.helpRowTitle)
        title.text = viewModel.title
        for (option in viewModel.options) {
            // Inflated with no parent and then cast to TextView, so the option layout's root must
            // be a TextView or this cast throws.
            val optionView = inflate(context, R.layout.help_row_widget_option, null) as TextView
            val list = findViewById<LinearLayout>(R.id.helpRowList)
            list.addView(optionView)
            optionView.text = option
        }
    }

    override fun getKey(): String {
        val titleView = findViewById<TextView>(R.id.helpRowTitle)
        return titleView.text.toString()
    }

}
