/*
 * A card that lists contacts as ContactHeaderWidget rows. EntityListCardWidget asks this class to
 * create each row with onCreateWidgetRow and to fill it with onBindWidgetRow. Binding only passes
 * the view model on, and the position is ignored.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ContactHeaderViewModel
import com.veldatia.forcemanager.viewmodule.utils.show

/**
 * Contacts List Card Widget.
 */
class ContactsListCardWidget :
    EntityListCardWidget<ContactHeaderViewModel, ContactHeaderWidget> {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(context, attrs, defStyle)

    override fun onCreateWidgetRow() =
        ContactHeaderWidget(context).apply {
            // The header's arrow image is hidden once, when the row is created. Binding does not
            // touch it again here.
            findViewById<ImageView>(R.id.contactHeaderArrow).show(false)
        }

    override fun onBindWidgetRow(
        viewModel: ContactHeaderViewModel,
        widget: ContactHeaderWidget,
        position: Int
    ) {
        widget.setData(viewModel)
    }
}
