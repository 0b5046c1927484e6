/*
 * Fills one generic row with a name, two labels and an icon chosen by a type string, using the
 * generic_row_widget layout. A blank first label is replaced by a dash. A blank second label
 * leaves that view untouched. A type with no matching icon hides the icon view.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.GenericRowViewModel

class GenericRowWidget : HeaderWidget<GenericRowViewModel> {

    override fun getLayoutRes(): Int {
        return R.layout.generic_row_widget
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun setData(viewModel: GenericRowViewModel) {
        findViewById<TextView>(R.id.genericRowName)!!.text = viewModel.name
        // The first label is shown only when it is non-blank. Otherwise "-" takes
        // its place.
        findViewById<TextView>(R.id.genericRowFirstLabel)!!.text =
                (if (viewModel.firstLabel.isNotBlank()) viewModel.firstLabel else "-")
        // A blank second label skips the assignment, so the view keeps whatever text it already
        // had.
        if (viewModel.secondLabel.isNotBlank())
            findViewById<TextView>(R.id.genericRowSecondLabel)!!.text = viewModel.secondLabel
        val type = viewModel.type
        // Example: type "contacts" gives the contact icon, while "leads" matches nothing and
        // yields -1. The -1 marks "no icon" and sends control to the branch that hides the view.
        val iconRes = when (type) {
            "accounts" -> R.drawable.ic_placeholder_cognitive_account_32dp
            "contacts" -> R.drawable.ic_placeholder_cognitive_contact_32dp
            "opportunities" -> R.drawable.ic_placeholder_cognitive_opportunity_32dp
            "checkin" -> R.drawable.ic_placeholder_checkin_30dp
            else -> -1
        }
        // The matching branch only sets the image and leaves the view's visibility unchanged.
        if (iconRes != -1) {
            findViewById<ImageView>(R.id.genericRowIcon)!!.setImageResource(iconRes)
        } else {
            findViewById<ImageView>(R.id.genericRowIcon)!!.visibility = View.GONE
        }
    }
}
