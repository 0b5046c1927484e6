/*
 * Shows a goal's detail screen: a KPI row card above a set of tabs built by GoalsAdapterTabs.
 * setData is the entry point. On every call it swaps in a fresh KPI row and refreshes the tabs
 * with the new model. Only the first call creates the adapter, links the tab layout to the view
 * pager and picks the starting tab. The other base-class hooks are empty or return constants:
 * hasPermission is always true and shouldSync is always false.
 */
package com.veldatia.forcemanager.ui.fragments.goals.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.databinding.FragmentDataDetailGoalBinding
import com.veldatia.forcemanager.model.goals.Goal
import com.veldatia.forcemanager.ui.fragments.BaseDetailTabsFragment
import com.veldatia.forcemanager.ui.fragments.goals.ui.adapters.GoalsAdapterTabs
import com.veldatia.forcemanager.ui.widget.KpiRowWidget
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.model.GoalViewModel

class GoalTabsFragment : BaseDetailTabsFragment<Goal, FragmentDataDetailGoalBinding, GoalsAdapterTabs>() {

    /**
     * Holds the KPI row added by the last setData call so the next call can remove it first;
     * without it, each refresh would stack another row inside the card.
     */
    private var currentKpiRowView: View? = null

    override fun findParticularView(content: View) {
    }

    /**
     * This method set data
     */
    override fun setData(model: Goal) {
        val viewModelBase = GoalViewModel(model, context)
        currentKpiRowView?.let { binding.cardViewGoal.removeView(it) }
        val kpiRowView = KpiRowWidget.getView(LayoutInflater.from(context), binding.cardViewGoal, viewModelBase, 10)
        binding.cardViewGoal.addView(kpiRowView)
        currentKpiRowView = kpiRowView

        // The adapter is built only once, so later setData calls skip tab setup and starting-tab
        // selection and just refresh the existing tabs with the new model.
        if (mTabsAdapter == null) {
            mTabsAdapter = GoalsAdapterTabs(activity as Context, activity?.supportFragmentManager, model)
            viewPager.adapter = mTabsAdapter
            setupTabLayout(viewPager, mTabsAdapter!!)
            tabLayout.tabMode = tabMode
            restoreViewPagerState()
            viewPager.currentItem = getTabToOpen()
        }

        mTabsAdapter?.refreshTabs(model)
        fragmentContainer.toVisible()
    }

    private fun setupTabLayout(viewPager: ViewPager, adapterTabs: GoalsAdapterTabs) {
        // setupWithViewPager creates the tabs from the pager's adapter, so custom views can only
        // be attached after it; tab i gets the adapter's view for page i.
        tabLayout.setupWithViewPager(viewPager)
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            tab?.customView = adapterTabs.getTabView(i)
        }
    }

    /**
     * Opens index 1 when the pager already has a child at that index; with fewer children, for
     * example only one, the base class chooses instead.
     */
    override fun getTabToOpen(): Int = when {
        viewPager.getChildAt(TAB_INDEX_OPENED_BY_DEFAULT) != null -> TAB_INDEX_OPENED_BY_DEFAULT
        else -> super.getTabToOpen()
    }

    override fun showMessage(message: String) {
    }

    override fun hasPermission(model: Goal): Boolean {
        return true
    }

    override fun objectDelete(model: Goal) {
    }

    override fun shouldSync(): Boolean {
        return false
    }

    override fun showEmptyValues() {
    }

    override fun permissionDenied(model: Goal) {
    }

    override fun configView() {
    }

    override fun createViewBinding(inflater: LayoutInflater): FragmentDataDetailGoalBinding {
        return FragmentDataDetailGoalBinding.inflate(inflater)
    }

    companion object {
        private const val TAB_INDEX_OPENED_BY_DEFAULT = 1

        @JvmStatic
        fun newInstance(
            filter: EntityBreadCrumb,
            id: Long,
            sqlId: Long
        ): GoalTabsFragment {
            // The caller's bread crumb is changed in place with this screen's entity code, id and
            // sql id (stored as a string) before being saved under ARG_FILTER.
            filter.currentEntity = 44
            filter.currentEntityId = id
            filter.currentSqlId = sqlId.toString()
            val fragment = GoalTabsFragment()
            val args = Bundle()
            args.putParcelable("ARG_FILTER", filter)
            fragment.arguments = args
            return fragment
        }
    }

}
