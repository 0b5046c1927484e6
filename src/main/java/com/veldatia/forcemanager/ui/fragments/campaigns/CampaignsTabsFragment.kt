/*
 * Shows a Campaign in a tabbed detail screen, built on BaseDetailTabsFragment with view binding.
 * newInstance writes the entity and ids into the breadcrumb filter and stores it with the index of
 * the tab to open. setData fills the header on every call and builds the tabs only on the first
 * call. That setup attaches the pager adapter, replaces each tab's view with the adapter's custom
 * view and selects the requested tab. Most other hooks are left empty, and syncing is turned off.
 */
package com.veldatia.forcemanager.ui.fragments.campaigns

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.databinding.FragmentDataDetailCampaignBinding
import com.veldatia.forcemanager.managers.PermissionsManager
import com.veldatia.forcemanager.model.campaigns.Campaign
import com.veldatia.forcemanager.ui.fragments.BaseDetailTabsFragment
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.adapter.tabs.CampaignsAdapterTabs

class CampaignsTabsFragment : BaseDetailTabsFragment<Campaign, FragmentDataDetailCampaignBinding, CampaignsAdapterTabs>() {

    companion object {
        @JvmStatic
        fun newInstance(filter: EntityBreadCrumb, id: Long, sqlId: Long, tab: Int): CampaignsTabsFragment {
            return CampaignsTabsFragment().apply {
                filter.apply {
                    currentEntity = 43
                    currentEntityId = id
                    currentSqlId = sqlId.toString()

                }
                arguments = Bundle().apply {
                    putParcelable("ARG_FILTER", filter)
                    // Index of the tab that setData selects through getTabToOpen.
                    putInt("ARG_TAB_TO_OPEN", tab)
                }
            }
        }
    }

    override fun createViewBinding(inflater: LayoutInflater): FragmentDataDetailCampaignBinding = FragmentDataDetailCampaignBinding.inflate(inflater)

    override fun objectDelete(model: Campaign) { }

    override fun configView() { }

    override fun setData(model: Campaign) {
        // The header is refreshed on every call, while the tabs below keep the model from the
        // first call.
        binding.topCampaign.setData(model)

        if (mTabsAdapter == null) {
            // If the fragment has no activity, a null fragment manager is passed to the adapter.
            mTabsAdapter = CampaignsAdapterTabs(activity, activity?.supportFragmentManager, model)
            viewPager.adapter = mTabsAdapter

            // The !! cannot fail here, because the adapter was assigned just above.
            setupTabLayout(viewPager, mTabsAdapter!!)

            tabLayout.setTabMode(tabMode)
            restoreViewPagerState()
            // This is set after the pager state is restored, so the requested tab is applied last.
            viewPager.currentItem = getTabToOpen()
        }

        fragmentContainer.toVisible()
    }

    private fun setupTabLayout(viewPager: ViewPager, adapterTabs: CampaignsAdapterTabs) {
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views must be set
        // after it.
        tabLayout.setupWithViewPager(viewPager)

        val tabCount = tabLayout.tabCount
        for (i in 0 until tabCount) {
            val tab = tabLayout.getTabAt(i)
            tab?.customView = adapterTabs.getTabView(i)
        }
    }

    override fun findParticularView(content: View) { }

    override fun permissionDenied(model: Campaign) { }

    /**
     * context!! throws if the fragment is not attached.
     */
    override fun hasPermission(model: Campaign): Boolean = PermissionsManager.allowedRoot(context!!, 43)

    override fun showEmptyValues() { }

    override fun shouldSync(): Boolean = false
}
