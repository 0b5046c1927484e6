/*
 * Company list screen. Outside relations mode, its toolbar adds a search view, hides the filter,
 * fast-filter and search menu items, and shows a check icon on the entity options item. In
 * multi-select mode the add button is hidden.
 */
package com.veldatia.forcemanager.ui.activity;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.activity.base.BaseListFragmentActivityContainer2;
import com.veldatia.forcemanager.ui.fragments.companies.CompaniesListFragment;

public class CompaniesActivity extends BaseListFragmentActivityContainer2 {
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // In relations mode no menu of its own is inflated, and only the base class's items
        // remain.
        if (!filter.isRelations()) {
            getMenuInflater().inflate(R.menu.list_companies_menu, menu);

            filterMenuItem = menu.findItem(R.id.action_filter);
            filterMenuItem.setVisible(false);

            MenuItem fastFilter = menu.findItem(R.id.action_fast_filter);
            fastFilter.setVisible(false);

            final MenuItem menuOptions = menu.findItem(R.id.action_entity_options);
            if (menuOptions != null) {
                menuOptions.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_check));
            }

            MenuItem itemSearch = menu.findItem(R.id.action_search);
            if (itemSearch != null) {
                itemSearch.setVisible(false);
            }

            addSearchView();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void findViews() {
        super.findViews();

        // Checked after super.findViews(), so the base lookup has run before the add button's
        // visibility is changed.
        if (isMultiSelect()) {
            addButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected Fragment getFragment() {
        return CompaniesListFragment.newInstanceToolbarWithoutFilters(getFilter(), true);
    }

    @Override
    protected int getCurrentEntity() {
        return 1;
    }
}
