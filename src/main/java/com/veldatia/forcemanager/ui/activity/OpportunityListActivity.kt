/*
 * Hosts the opportunity folder list inside the shared list container. The detail filter model is
 * rebuilt from the list filter on each creation. The filter can then be narrowed to one pipeline
 * state or one company, depending on which keys the incoming filter holds. The same filter is
 * passed to FolderListFragment, and it also decides whether the screen counts as a detail view.
 * The menu hides search, fast filter and help, and keeps only the filter action.
 */
package com.veldatia.forcemanager.ui.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.core.view.MenuItemCompat

import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.ActivityResultContractManager
import com.veldatia.forcemanager.model.cache.EntitiesCache
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.activity.base.BaseListFragmentActivityContainer2
import com.veldatia.forcemanager.ui.fragments.folders.FolderListFragment
import com.veldatia.forcemanager.ui.widget.actionProvider.FilterActionProvider
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager2.ui.views.model.filters.FilterFolderDetailModel
import com.veldatia.forcemanager2.ui.views.model.filters.FilterFolderModel

class OpportunityListActivity : BaseListFragmentActivityContainer2() {

    override fun getCurrentEntity(): Int = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so that the manager is already in place when the base
        // class's creation runs.
        activityResultManager = ActivityResultContractManager.createForActivity(
            this,
            this,
            ActivityResultContractManager.ActivityResultKey.ACTIVITY,
            ActivityResultContractManager.ActivityResultKey.FILTER
        )
        super.onCreate(savedInstanceState)

        // 1300 holds the detail filter, 3 the opportunity list filter it is copied from
        App.setBaseFilterModel(1300, null)
        val opportunityFilterDetailModel = App.getBaseFilterModel(1300) as FilterFolderDetailModel
        opportunityFilterDetailModel.copyFilter(App.getBaseFilterModel(3) as FilterFolderModel)

        if (filter != null) {
            // With filterByPipeline present, the detail filter is limited to the single state
            // given by typeId, labelled with viewName.
            if (filter!!.containsKey("filterByPipeline")) {
                toolbar?.isFocusableInTouchMode = true
                opportunityFilterDetailModel.setIdState(arrayListOf(filter!!.getString("typeId")))
                opportunityFilterDetailModel.stateText = arrayListOf(filter!!.getString("viewName"))
            }
            if (filter!!.containsKey("ARG_WILL_SHOW_SELECT_ITEM_LIST")) {
                // This key is read only when ARG_WILL_SHOW_SELECT_ITEM_LIST is present. If no
                // cached entity matches it, the company filter is skipped.
                val idCompany = filter!!.getString(1)

                val company: IModel? =
                    EntitiesCache.getByServerId(this@OpportunityListActivity, 1, idCompany)

                if (company != null) {
                    opportunityFilterDetailModel.filterByCompany(idCompany, company.desc)
                }
            }
        }
    }

    /**
     * Expects filter to be non-null; the flag passed on tells the fragment whether
     * ARG_WILL_SHOW_SELECT_ITEM_LIST was supplied.
     */
    override fun getFragment(): FolderListFragment {
            return FolderListFragment.newInstanceWithToolbarFilterDetail(
                filter,
                filter!!.containsKey("ARG_WILL_SHOW_SELECT_ITEM_LIST"),
                true
            )
        }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // During multi-select, home falls through to super instead of leaving the screen.
        if (item.itemId == android.R.id.home && !isMultiSelect) {
            handleOnBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.list_folders_menu, menu)

        menu.findItem(R.id.action_search).isVisible = false
        // The menu's own search item is hidden and a search view is added separately in its place.
        addSearchView()

        menu.findItem(R.id.action_fast_filter).isVisible = false
        menu.findItem(R.id.action_help).isVisible = false

        val mFilter = menu.findItem(R.id.action_filter)
        if (mFilter != null) {
            // The filter provider reports back to this activity, and the item is kept in
            // filterMenuItem for later use.
            filterActionProvider = MenuItemCompat.getActionProvider(mFilter) as FilterActionProvider
            filterActionProvider?.setListener(this)
            mFilter.isVisible = true
        }
        filterMenuItem = mFilter
        return super.onCreateOptionsMenu(menu)
    }

    override fun handleOnBackPressed() {
        // The keyboard is hidden before leaving, so it does not stay open over the previous
        // screen.
        UtilsFunctions.hideKeyboard(this)
        super.handleOnBackPressed()
    }

    override fun isDetail(): Boolean {
        // Beyond the base rule, a list limited to a pipeline also counts as a detail view.
        return super.isDetail() ||
                (filter != null && filter!!.containsKey("filterByPipeline"))
    }
}
