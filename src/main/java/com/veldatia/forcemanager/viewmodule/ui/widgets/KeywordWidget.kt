/*
 * Displays one keyword chip. setData writes the keyword's value as the chip text. setIcon makes
 * the label frame, the icon and the index text visible, and writes the given number into the index
 * text.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.StringsFormInputListViewModel

class KeywordWidget : CognitiveWidget<StringsFormInputListViewModel> {
    override fun getLayoutRes(): Int = R.layout.keyword_item_widget

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun setData(viewModel: StringsFormInputListViewModel) {
        findViewById<TextView>(R.id.bottomBarActionText)
            .text = viewModel.value
    }

    /**
     * Only ever switches these views to visible; nothing here hides them again. The number is
     * shown exactly as passed in, with no offset added here.
     */
    fun setIcon(index: Int) {
        findViewById<FrameLayout>(R.id.bottomBarActionLabels)
            .visibility = View.VISIBLE
        findViewById<ImageView>(R.id.bottomBarActionIcon)
            .visibility = View.VISIBLE
        findViewById<TextView>(R.id.bottomBarActionIndex).apply {
            visibility = View.VISIBLE
            text = index.toString()
        }

    }
}
