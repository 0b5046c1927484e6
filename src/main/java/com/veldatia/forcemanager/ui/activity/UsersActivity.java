/*
 * Shows the user list inside the shared list container, building UserListFragment from the
 * container's current filter and adjusting the toolbar menu. The filter action provider reports
 * back to this activity, and search goes through addSearchView instead of the menu's own search
 * item.
 */
package com.veldatia.forcemanager.ui.activity;

import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.activity.base.BaseListFragmentActivityContainer2;
import com.veldatia.forcemanager.ui.fragments.users.UserListFragment;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.actionProvider.FilterActionProvider;

public class UsersActivity extends BaseListFragmentActivityContainer2 {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
            // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.list_user_menu, menu);
        filterMenuItem = menu.findItem(R.id.action_filter);
        if(filterMenuItem != null) {
            // The action provider reports filter changes to this activity, which the base
            // container is expected to handle.
            filterActionProvider = (FilterActionProvider) MenuItemCompat
                    .getActionProvider(filterMenuItem);
            if(filterActionProvider != null) {
                filterActionProvider.setListener(this);
            }
        }

        MenuItem addUserItem = menu.findItem(R.id.action_entity_options);
        if(addUserItem != null) {
            // The entity-options item shows a check icon on this screen.
            addUserItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_check));
        }

        MenuItem menuItem = menu.findItem(R.id.action_search);
        if(menuItem != null) {
            // The menu's own search item is hidden; addSearchView sets up search instead.
            menuItem.setVisible(false);
        }

        addSearchView();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected Fragment getFragment() {
        // The fragment is built from the filter the container holds at that moment.
        return UserListFragment.newInstanceWithToolbar(getFilter());
    }

    @Override
    protected String getActionBarTitle() {
        return StringsManager.getString(this, R.string.key_label_team_performance);
    }

    @Override
    protected int getCurrentEntity() {
        return 12;
    }
}
