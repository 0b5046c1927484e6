/*
 * Header showing a contact's name and description that opens the entity detail when any part of it
 * is clicked.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ContactHeaderViewModel

class ContactHeaderWidget : HeaderWidget<ContactHeaderViewModel> {

    override fun getLayoutRes(): Int = R.layout.contact_header_widget

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun setData(viewModel: ContactHeaderViewModel) {
        findViewById<SingleLineTextView>(R.id.contactHeaderName).text = viewModel.name
        findViewById<SingleLineTextView>(R.id.contactHeaderDescr).text = viewModel.description
        // Replaced on each setData, so clicks report the latest entity id and type; the listener
        // itself is looked up only when clicked.
        setOnClickListener { onEntityDetailClickedListener?.onEntityDetailClicked(viewModel.entityId, viewModel.entityType) }
    }
}
