/*
 * Turns a list of ContactInfoViewModel into ContactInfoWidget rows for ListWidgetAdapter. Each
 * widget gets its index visibility once, from the constructor flag, when it is created. On every
 * bind the adapter fills in the data, numbers the row and installs a click handler. That handler
 * sends the content to the call listener or the email listener, depending on the type. The
 * listeners are nullable and can be set at any time, because they are read when the click happens.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.Log

import com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners.OnCallClickedListener
import com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners.OnEmailClickedListener
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ContactInfoViewModel
import com.veldatia.forcemanager.viewmodule.ui.widgets.lists.ListWidgetAdapter

class ContactInfosAdapter(
    context: Context,
    private val showIndex: Boolean,
    data: List<ContactInfoViewModel>
) : ListWidgetAdapter<ContactInfoViewModel,
        ContactInfoWidget>(data, context) {

    var onEmailClickListener: OnEmailClickedListener? = null
    var onCallClickedListener: OnCallClickedListener? = null

    override fun onCreateWidget() =
        ContactInfoWidget(context).apply {
            showIndex(this@ContactInfosAdapter.showIndex)
        }

    override fun onBindWidget(
        viewModel: ContactInfoViewModel,
        widget: ContactInfoWidget,
        position: Int
    ) {
        widget.setData(viewModel)
        if (showIndex) {
            // The position starts at zero, so the row at position 0 shows "1".
            widget.setIndex(position + 1)
        }

        // The handler is replaced on every bind, so a reused widget always reports its current
        // view model. If the matching listener is null, the click does nothing.
        widget.setOnClickListener {
            when (viewModel.type) {
                ContactInfoWidget.Type.PHONE ->
                    onCallClickedListener?.onCallClicked(viewModel.content)

                ContactInfoWidget.Type.EMAIL ->
                    onEmailClickListener?.onEmailClicked(viewModel.content)

                else -> Log.d("ContactInfosAdapter", "Unknown type")
            }
        }
    }
}
