/*
 * Extends the detail base with tab behaviour. It refreshes the options menu once the model arrives
 * and clears search focus in the fragment of a newly selected tab. It also hands a filter returned
 * from another activity to the fragment of the visible tab. Subclasses can read a TabLayout mode
 * derived from device type and tab count, and a starting tab taken from the arguments.
 */
package com.veldatia.forcemanager.ui.fragments

import android.app.Activity
import android.content.Intent
import androidx.viewbinding.ViewBinding
import com.google.android.material.tabs.TabLayout
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.activity.base.InterfaceFragmentEntity
import com.veldatia.forcemanager2.ui.adapter.interfaces.IAdapterSearchListener
import com.veldatia.forcemanager2.ui.adapter.tabs.BaseAdapterTabs
import com.veldatia.forcemanager2.ui.adapter.tabs.CampaignsAdapterTabs

/**
 * Base for detail views that show tabs with different fragments.
 */
abstract class BaseDetailTabsFragment<T, B : ViewBinding, Y : BaseAdapterTabs<T>> : BaseDetailFragment3<T, B, Y>() where T : IModel {
    override fun setData(model: T) {
        super.setData(model)
        if (activity != null) {
            // The menu is rebuilt now that mModel is set.
            activity!!.invalidateOptionsMenu()
        }
    }

    override fun onPageSelected(position: Int) {
        if (mTabsAdapter != null) {
            // The adapter is asked for the fragment at the newly selected position, and only that
            // fragment clears its focus.
            val fragment = mTabsAdapter!!.getItem(position)
            if (fragment is IAdapterSearchListener) {
                (fragment as IAdapterSearchListener).onFragmentChangedClearFocus()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            val bundle = data.extras
            if (bundle != null && bundle.containsKey("filter")) {
                // The returned filter replaces mFilter; only the current page's fragment receives
                // it, and only if it implements InterfaceFragmentEntity.
                mFilter = bundle.getParcelable("filter")
                val fragment =
                    if (mTabsAdapter != null) mTabsAdapter!!.getItem(viewPager.currentItem) else null
                if (fragment is InterfaceFragmentEntity) {
                    (fragment as InterfaceFragmentEntity).changeFilter(
                        mFilter,
                        true
                    )
                }
            }
        }
    }

    /**
     * tab mode of DetailFragment
     *
     * @return default mode
     */
    protected val tabMode: Int
        protected get() {
            // Example: a phone with 4 tabs uses fixed mode, a phone with 5 scrolls, and a tablet
            // always uses fixed mode; without an adapter the result is scrollable.
            if (mTabsAdapter != null && (resources.getBoolean(R.bool.isTablet) || mTabsAdapter!!.count <= 4)) {
                return TabLayout.MODE_FIXED
            }
            return TabLayout.MODE_SCROLLABLE
        }

    /**
     * The tab given in the arguments, or the information tab by default
     *
     * @return tab to open
     */
    protected open fun getTabToOpen(): Int {
        val bundle = arguments
        if (bundle != null) {
            val dataBundle = bundle.getInt("ARG_TAB_TO_OPEN", -1)
            // -1 is also the missing-key default, so an explicit -1 likewise falls back to the
            // INFO tab's ordinal from CampaignsAdapterTabs.
            if (dataBundle != -1) {
                return dataBundle
            }
        }
        return CampaignsAdapterTabs.TAB.INFO.ordinal
    }
}
