/*
 * Shows the companies list inside the shared list container. It registers the activity and filter
 * result contracts before the base setup runs. The toolbar menu is built only when the filter is
 * not a relations filter. The list fragment variant is chosen by the "keepListFilter" string
 * stored in the filter.
 */
package com.veldatia.forcemanager.ui.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.ActivityResultContractManager
import com.veldatia.forcemanager.ui.activity.base.BaseListFragmentActivityContainer2
import com.veldatia.forcemanager.ui.fragments.companies.CompaniesListFragment
import com.veldatia.forcemanager.ui.widget.actionProvider.FilterActionProvider

open class CompanyListActivity : BaseListFragmentActivityContainer2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so the manager is already set while the base class's
        // onCreate runs.
        activityResultManager = ActivityResultContractManager.createForActivity(this, this,
            ActivityResultContractManager.ActivityResultKey.ACTIVITY,
            ActivityResultContractManager.ActivityResultKey.FILTER)

        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // When filter.isRelations is true, nothing is inflated here, so only what the base class
        // adds to the menu appears.
        if(!filter.isRelations) {
            menuInflater.inflate(R.menu.list_companies_menu, menu)

            menu.findItem(R.id.action_fast_filter).isVisible = false
            menu.findItem(R.id.action_schedule).isVisible = false
            menu.findItem(R.id.action_help).isVisible = false

            filterMenuItem = menu.findItem(R.id.action_filter)
            (filterMenuItem as MenuItem?)?.let {
                // The cast requires the filter item's action provider to be a
                // FilterActionProvider, and any other type throws ClassCastException. This
                // activity then becomes its listener.
                filterActionProvider = MenuItemCompat.getActionProvider(it) as FilterActionProvider
                (filterActionProvider as FilterActionProvider).setListener(this)
            }

            menu.findItem(R.id.action_entity_options)?.icon = ContextCompat.getDrawable(this,
                R.drawable.ic_check)

            menu.findItem(R.id.action_search)?.isVisible = false

            addSearchView()

        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun getCurrentEntity(): Int {
        return 1
    }
    override fun getFragment(): Fragment  {
        // Only the exact string "1" selects the keep-filter variant. A null or any other value
        // falls through to the plain detail variant.
        return if (filter.getString("keepListFilter") == "1"){
            CompaniesListFragment.newInstanceToolbarWithFiltersDetailKeepFilter(filter, true)
        } else {
            CompaniesListFragment.newInstanceToolbarWithFiltersDetail(filter, true)
        }
    }

}
