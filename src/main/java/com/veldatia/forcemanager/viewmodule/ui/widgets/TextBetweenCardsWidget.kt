package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.base.ItemClickAble
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.InteractionViewModel

/**
 * Text block placed between cards. Its text comes from an InteractionViewModel whose "%@"
 * placeholders are filled with its params in order.
 */
internal open class TextBetweenCardsWidget :
    CognitiveWidget<InteractionViewModel>, ItemClickAble {

    override fun setItemClickListener(listener: (widget: View, position: Int) -> Unit) {

        // Subclasses can override isItemClickListenerEnabled to ignore the listener.
        if (isItemClickListenerEnabled()) {
            // The listener goes on the edit label, not the whole widget. It always gets position 0
            // because the widget holds one item.
            findViewById<TextView>(R.id.textBetweenCardsEdit).setOnClickListener { widget ->
                listener(widget, 0)
            }
        }
    }

    companion object {
        private const val FORMAT_PATTERN_IN = "%@"
        private const val FORMAT_PATTERN_OUT = "%s"
    }

    override fun getLayoutRes(): Int = R.layout.text_between_cards_widget

    fun getText(): String = findViewById<TextView>(R.id.textBetweenCardsContent).text.toString()

    /**
     * @param bigText if TRUE the box size will have a big text look
     */
    constructor(context: Context, bigText: Boolean = false) : super(context) {
        if (bigText) setBigTextStyle()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // The android:text attribute from XML gives the starting text. The attribute array is
        // recycled right after it is read.
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text)).apply {
            setText(getText(0) ?: "")
            recycle()
        }
    }

    /**
     * Params fill the placeholders in order. For example, "%@ of %@ done" with params "2" and "5"
     * gives "2 of 5 done".
     */
    override fun setData(viewModel: InteractionViewModel) {

        // Each "%@" takes the next param as written, or "" once they run out, so any other '%' in
        // the text or a param stays as it is.
        val params = viewModel.textParams.iterator()
        viewModel.text.replace(Regex(FORMAT_PATTERN_IN)) { if (params.hasNext()) params.next() else "" }.let { outText ->
            setText(outText)
        }
    }

    private fun setBigTextStyle() {
        findViewById<TextView>(R.id.textBetweenCardsContent).setTextAppearance(R.style.FmSubheader_betweenCardsBig)
    }

    /**
     * Returns this widget so calls can be chained.
     */
    fun setText(text: CharSequence) = this.also {
        findViewById<TextView>(
            R.id.textBetweenCardsContent
        ).text = text
    }

    override fun isItemClickListenerEnabled(): Boolean = true
}
