/*
 * Shows a key and value pair in the headline-XL entry layout, writing both into single-line text
 * views. When the widget is inflated from XML through the two-argument constructor, the key starts
 * from the keyText styled attribute. setData later overwrites both the key and the value from an
 * EntryViewModel.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.EntryViewModel

class EntryHeadlineXLWidget : EntryWidget {

    override fun getLayoutRes() = R.layout.entry_headlinexl_widget

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // The typed array is recycled in finally so it is released even if reading the attribute
        // throws. Only this constructor reads keyText; the three-argument one does not.
        context.obtainStyledAttributes(attrs, R.styleable.EntryHeadlineXLWidget).run {
            try {
                setKeyText(getString(R.styleable.EntryHeadlineXLWidget_keyText))
            } finally {
                recycle()
            }
        }
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(context, attrs, defStyle)

    override fun setData(viewModel: EntryViewModel) {
        setKeyText(viewModel.key)
        setValueText(viewModel.value)
    }

    private fun setKeyText(key: String?) {
        findViewById<SingleLineTextView>(R.id.entryHeadlinexlKey).text = key
    }

    private fun setValueText(value: String?) {
        findViewById<SingleLineTextView>(R.id.entryHeadlinexlValue).text = value
    }

}
