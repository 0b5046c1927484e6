/*
 * Popup menu that adds one item per fast-filter option and reports the tapped option to an
 * OnFastItemClicked listener.
 */
package com.veldatia.forcemanager.ui.widget.custom

import android.content.Context
import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.veldatia.forcemanager.model.interfaces.FastFilterOptionI

open class BasePopupMenu(context: Context, anchor: View) : PopupMenu(context, anchor) {

    var entityType:Int = -1
    private var onFastItemClickedListener: OnFastItemClicked? = null
    protected var context:Context = context

    fun setOnFastItemClickedListener(listener: OnFastItemClicked?) {
        this.onFastItemClickedListener = listener
    }

    open fun showValues(options: List<FastFilterOptionI>) {
        options.forEach {
            // Order is menu.size() before adding, so on a fresh menu the items get orders 0, 1, 2
            // in list order.
            menu.add(0, it.optionId, menu.size(), it.name)
        }
        // The item order matches the option's index in the list
        setOnMenuItemClickListener { item ->
            onFastItemClickedListener?.onFastItemClicked(options[item.order])
            // Returning false tells PopupMenu the click was not consumed here.
            false
        }
        this.show()
    }

    interface OnFastItemClicked {
        fun onFastItemClicked(fastItemClicked: FastFilterOptionI)
    }
}
