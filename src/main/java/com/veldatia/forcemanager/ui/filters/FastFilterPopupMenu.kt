/*
 * Popup menu for fast filters that adds a localized "all" entry at the top before handing the
 * options to BasePopupMenu for display.
 */
package com.veldatia.forcemanager.ui.filters

import android.content.Context
import android.view.View

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.model.FastFilterOption
import com.veldatia.forcemanager.model.interfaces.FastFilterOptionI
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.custom.BasePopupMenu

class FastFilterPopupMenu(
    context: Context,
    anchor: View
) : BasePopupMenu(
    context,
    anchor
) {
    override fun showValues(options: List<FastFilterOptionI>) {
        // Copying into a mutable list leaves the caller's list untouched when the extra entry is
        // inserted.
        val newList = options.toMutableList()
        // The label is read through StringsManager, so it follows the app's localized string for
        // the all option.
        val allOption = FastFilterOption(
            StringsManager.getString(
                context,
                R.string.key_label_principal_filter_all_option_mobility
            ),
            -1,
            ""
        )
        // Index 0 puts the all entry first, and with an empty options list it becomes the only
        // entry.
        newList.add(
            0, allOption
        )
        super.showValues(newList)
    }
}
