/*
 * Lists orders in a fragment built from the base class's filter, with no filters of its own. The
 * menu's own search item is hidden and the base search view is added instead.
 */
package com.veldatia.forcemanager.ui.activity;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.activity.base.BaseListFragmentActivityContainer2;
import com.veldatia.forcemanager.ui.fragments.orders.OrdersListFragment;

public class OrdersListActivity extends BaseListFragmentActivityContainer2 {

    /**
     * Adds nothing to the base filters, so orders are not limited by owner.
     */
    protected void getFilters() {
        super.getFilters();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater mi = this.getMenuInflater();
        mi.inflate(R.menu.list_orders_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // The inflated search item is hidden and addSearchView is called instead.
        item.setVisible(false);
        addSearchView();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected Fragment getFragment() {
        return OrdersListFragment.newInstanceWithToolbar(getFilter());
    }

    @Override
    protected int getCurrentEntity() {
        return 25;
    }
}
