/*
 * Reuses the UIExtraFields widget with relevant fields switched on, and gives every tab the
 * relevant-information label as its title.
 */
package com.veldatia.forcemanager.ui.details.widgets

import android.content.Context
import android.util.AttributeSet
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.model.Stat

class UIRelevantFields @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : UIExtraFields(context, attrs)
{
    override fun allowRelevantFields(): Boolean {
        return true
    }

    /**
     * The default title, tab id and stat are ignored.
     */
    override fun getTabName(defaultTitle: String, currentTabId: Int, stat: Stat): String {
        return context.getString(R.string.key_label_relevant_information)
    }
}
