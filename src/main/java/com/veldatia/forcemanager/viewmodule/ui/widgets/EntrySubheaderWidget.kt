/*
 * Shows an EntryViewModel's key and value as a subheader; setData writes both, so a null key or
 * value clears that text.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.EntryViewModel

class EntrySubheaderWidget : EntryWidget {

    override fun getLayoutRes() = R.layout.entry_subheader_widget

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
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
        findViewById<TextView>(R.id.entrySubheaderKey).text = key
    }

    /**
     * The value goes to a BaseTextView, while the key uses a plain TextView; both setters accept
     * null.
     */
    private fun setValueText(value: String?) {
        findViewById<BaseTextView>(R.id.entrySubheaderValue).text = value
    }

}
