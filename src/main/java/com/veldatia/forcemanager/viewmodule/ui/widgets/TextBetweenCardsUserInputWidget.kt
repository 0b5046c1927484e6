/*
 * Both constructors show the edit button by default.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.veldatia.forcemanager.viewmodule.R

internal open class TextBetweenCardsUserInputWidget : TextBetweenCardsWidget {

    override fun getLayoutRes(): Int = R.layout.text_between_cards_user_input_widget

    constructor(context: Context) : super(context) {
        showEditButton(true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        showEditButton(true)
    }

    /**
     * Hiding the button also clears this widget's own click listener, not the edit button's.
     * Showing the button again does not restore that listener.
     */
    fun showEditButton(mustShow: Boolean) {
        findViewById<TextView>(R.id.textBetweenCardsEdit).visibility =
            if (mustShow) View.VISIBLE
            else {
                setOnClickListener(null)
                View.GONE
            }
    }
}
