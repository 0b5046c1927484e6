/*
 * Provides a runnable menu entry that shows the selected environment description in place of the
 * icon. When run, it opens a picker listing every environment, with the currently selected ones
 * marked. The description is read in init and read again in update, which is how the entry
 * reflects a changed selection.
 */
package com.veldatia.forcemanager.ui.widget.menu

import android.app.Activity
import android.content.Context
import android.view.View
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.MultiEnvironmentManager
import com.veldatia.forcemanager.model.ValueList
import com.veldatia.forcemanager.ui.activity.MultiEnvironmentValueListViewActivity
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

class MultiEnvironmentSection(ctx: Context, position: Int, hasIcon: Boolean) : RunnableMenuSection(ctx, position, hasIcon) {

    init {
        this.view.findViewById<View>(R.id.section_icon_layout).toGone()
        this.view.findViewById<View>(R.id.section_multi_environment_layout).toVisible()
        this.view
            .findViewById<CustomTextView>(R.id.section_multi_environment_text)
            .setText(MultiEnvironmentManager.getSelectedEnvironmentMenuDescription(context))

        // The context must be an Activity, or the cast throws; the picker's result goes back to
        // that Activity under this request code.
        runnable = Runnable {
            val evlt = MultiEnvironmentManager.getFullEnvironmentValueListTable(context)
            val selectedEnvironments = MultiEnvironmentManager.getSelectedEnvironmentIds(context)
            val list = ArrayList<ValueList>()
            for (entry in evlt.allValues()) {
                // Each entry is marked selected when its id is among the selected environment ids.
                list.add(ValueList(entry.id, entry.getValue(), selectedEnvironments.contains(entry.id)))
            }
            val intent = MultiEnvironmentValueListViewActivity.newInstance(context, list)
            (context as Activity).startActivityForResult(intent, 2560)
        }
    }

    /**
     * Re-reads the description after the base update, so the text follows the current selection.
     */
    override fun update(context: Context) {
        super.update(context)
        this.view
            .findViewById<CustomTextView>(R.id.section_multi_environment_text)
            .setText(MultiEnvironmentManager.getSelectedEnvironmentMenuDescription(context))
    }
}
