/*
 * Shows a contact's name and phone list on a card and passes call taps from that list to a
 * listener. setData fills the header and installs a new ContactInfosAdapter on the list.
 * setOnCallClickListener then hands the listener to that adapter, so it has to be called after
 * setData.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.LayoutRes

import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners.OnCallClickedListener
import com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners.PhoneCallable
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.PhonesViewModel
import com.veldatia.forcemanager.viewmodule.ui.widgets.lists.NonScrollableListWidget

class PhonesCardWidget : CognitiveWidget<PhonesViewModel>, PhoneCallable {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    @LayoutRes override fun getLayoutRes() = R.layout.phones_card_widget

    override fun setData(viewModel: PhonesViewModel) {
        findViewById<LabelMenuWidget>(R.id.phonesCardHeader).setContent(viewModel.contactName)
        findViewById<NonScrollableListWidget>(R.id.phonesCardList).adapter =
            ContactInfosAdapter(context, true, viewModel.telephones.viewModels)
    }

    /**
     * The cast needs the adapter that setData installs, so calling this first fails on the cast. A
     * later setData replaces the adapter and drops the listener, so the listener must be attached
     * again after it.
     */
    override fun setOnCallClickListener(onCallClickedListener: OnCallClickedListener) {
        (findViewById<NonScrollableListWidget>(R.id.phonesCardList).adapter as ContactInfosAdapter).onCallClickedListener = onCallClickedListener
    }
}
