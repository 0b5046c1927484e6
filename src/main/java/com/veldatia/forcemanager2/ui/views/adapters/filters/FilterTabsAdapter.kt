/*
 * Serves a fixed list of filter fragments as pager pages, one per position. Each tab's title comes
 * from the fragment's getTitle() resource, resolved through StringsManager.
 */
package com.veldatia.forcemanager2.ui.views.adapters.filters

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.veldatia.forcemanager.ui.adapters.TabsPagerAdapter
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager2.ui.views.fragments.filters.BaseFilterFragment

class FilterTabsAdapter(
    activity: FragmentActivity,
    private val context: Context,
    private val filterFragmentList: List<BaseFilterFragment<*>>
): TabsPagerAdapter(activity) {
    /**
     * Returns the instance held in filterFragmentList rather than a new one.
     */
    override fun createFragment(position: Int): BaseFilterFragment<*> = filterFragmentList[position]

    override fun getItemCount(): Int = filterFragmentList.size

    /**
     * The title follows the fragment at the same position, so page and label stay paired.
     */
    override fun getPageTitle(position: Int): String {
        return StringsManager.getString(
            context,
            filterFragmentList[position].getTitle()
        )
    }
}
