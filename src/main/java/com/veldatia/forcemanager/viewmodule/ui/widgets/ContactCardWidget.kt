/*
 * Card for one contact: a header plus a non-scrolling list of contact entries built from the view
 * model's infos. setData creates a new ContactInfosAdapter on every call, and the call and email
 * setters reach that adapter through the list, so setData must come before them and they must be
 * repeated after each later setData.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners.DetailOpenable
import com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners.Emailable
import com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners.OnCallClickedListener
import com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners.OnEmailClickedListener
import com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners.OnEntityDetailClickedListener
import com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners.PhoneCallable
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ContactViewModel
import com.veldatia.forcemanager.viewmodule.ui.widgets.lists.NonScrollableListWidget

class ContactCardWidget : CognitiveWidget<ContactViewModel>, Emailable, PhoneCallable, DetailOpenable {

    override fun getLayoutRes(): Int = R.layout.contact_card_widget

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Each call builds a fresh adapter, which drops any call or email listeners set on the
     * previous one.
     */
    override fun setData(viewModel: ContactViewModel) {
        findViewById<ContactHeaderWidget>(R.id.contactCardHeader).setData(viewModel.header)
        (findViewById<NonScrollableListWidget>(R.id.contactCardList)).adapter = ContactInfosAdapter(context, false, viewModel.infos.viewModels)
    }

    /**
     * The cast expects the ContactInfosAdapter that setData installs, so setData has to run first;
     * the listener lands only on the adapter present now.
     */
    override fun setOnCallClickListener(onCallClickedListener: OnCallClickedListener) {
        (findViewById<NonScrollableListWidget>(R.id.contactCardList).adapter as ContactInfosAdapter).onCallClickedListener = onCallClickedListener
    }

    /**
     * Same precondition as the call listener: only the current adapter receives the email
     * listener.
     */
    override fun setOnEmailClickListener(onEmailClickedListener: OnEmailClickedListener) {
        (findViewById<NonScrollableListWidget>(R.id.contactCardList).adapter as ContactInfosAdapter).onEmailClickListener = onEmailClickedListener
    }

    override fun setOnEntityDetailClickListener(onEntityDetailClickedListener: OnEntityDetailClickedListener) {
        findViewById<ContactHeaderWidget>(R.id.contactCardHeader).setOnEntityDetailClickListener(onEntityDetailClickedListener)
    }
}
