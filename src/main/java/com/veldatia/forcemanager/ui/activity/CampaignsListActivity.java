/*
 * Lists campaigns in a CampaignsListFragment that is created with the inherited current filter.
 * When the menu is inflated, the filter item's action provider is wired back to this activity and
 * the toolbar search item is hidden in favour of the inherited search view. The check action is
 * forwarded to the hosted fragment so it can act on its selected items.
 */
package com.veldatia.forcemanager.ui.activity;

import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.activity.base.BaseListFragmentActivityContainer2;
import com.veldatia.forcemanager.ui.fragments.campaigns.CampaignsListFragment;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.actionProvider.FilterActionProvider;

public class CampaignsListActivity extends BaseListFragmentActivityContainer2 {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.list_campaigns_menu, menu);

        // filterMenuItem and filterActionProvider are inherited fields. The null checks keep the
        // menu working when the item or its provider is absent.
        filterMenuItem = menu.findItem(R.id.action_filter);
        if (filterMenuItem != null) {
            filterActionProvider = (FilterActionProvider) MenuItemCompat.getActionProvider(filterMenuItem);
            if (filterActionProvider != null)
                filterActionProvider.setListener(this);
        }
        MenuItem menuAction = menu.findItem(R.id.action_entity_options);
        if (menuAction != null)
            menuAction.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_check));

        // Not null-checked, so list_campaigns_menu must contain action_search.
        menu.findItem(R.id.action_search).setVisible(false);
        addSearchView();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected String getActionBarTitle() {
        return StringsManager.getString(this, R.string.key_title_campaigns);
    }

    @Override
    protected int getCurrentEntity() {
        return 43;
    }

    @Override
    protected Fragment getFragment() {
        return CampaignsListFragment.newInstanceToolbar(getFilter());
    }

    @Override
    public boolean onOptionsItemSelected(
            MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_entity_options) {
            // The fragment is looked up in the container at click time. It is notified only if it
            // implements ISelectItems, and the click still falls through to the superclass.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment instanceof ShareEntityActivity.ISelectItems) {
                ((ShareEntityActivity.ISelectItems) fragment).onSelectItems();
            }
        }

        return super.onOptionsItemSelected(menuItem);
    }
}
