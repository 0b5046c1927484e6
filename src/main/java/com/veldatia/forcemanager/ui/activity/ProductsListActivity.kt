/*
 * Hosts the product list screen: getFragment turns the activity's filter into a
 * ProductsListFragment with a toolbar, and onCreateOptionsMenu connects the menu's filter action
 * provider back to this activity before adding the search view. The flags are written into the
 * object the filter property returns, so they stay in it after the fragment is built.
 */
package com.veldatia.forcemanager.ui.activity

import android.view.Menu

import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment

import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.ui.activity.base.BaseListFragmentActivityContainer2
import com.veldatia.forcemanager.ui.fragments.products.ProductsListFragment
import com.veldatia.forcemanager.ui.widget.actionProvider.FilterActionProvider

open class ProductsListActivity : BaseListFragmentActivityContainer2() {
    override fun getFragment(): Fragment {
        val filter = filter
        // Set before the fragment is built, so the fragment receives it along with any folder the
        // filter already holds.
        filter.put("getNormalList", 1)

        // Carpeta -1 por defecto si no se ha indicado ninguna
        if (!filter.containsKey(EntityBreadCrumb.FOLDER_ID)) filter.put(
            EntityBreadCrumb.FOLDER_ID,
            -1
        )
        return ProductsListFragment.newInstanceWithToolbar(filter, false, true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.list_products_menu, menu)
        // The search item from the menu resource is hidden before addSearchView runs.
        menu.findItem(R.id.action_search).setVisible(false)
        val filterMenuItem = menu.findItem(R.id.action_filter)
        // When the inflated menu has no filter item, no provider is wired, and filterMenuItem
        // below is still assigned, as null.
        if (filterMenuItem != null) {
            val filterActionProvider =
                MenuItemCompat.getActionProvider(filterMenuItem) as FilterActionProvider
            filterActionProvider.setListener(this)
            this.filterActionProvider = filterActionProvider
        }
        this.filterMenuItem = filterMenuItem
        addSearchView()
        return super.onCreateOptionsMenu(menu)
    }

    override fun getCurrentEntity(): Int {
        return 4
    }
}
