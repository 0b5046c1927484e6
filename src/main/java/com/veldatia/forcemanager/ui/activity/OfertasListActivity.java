/*
 * Lists offers in a fragment whose filter carries an owner restriction taken from a saved
 * only-mine preference. The base class's filter map gets two entries, integer key 12 and key
 * "ownerUserId": the current user's id when only-mine is on, or -1 otherwise. A checkbox action
 * provider in the toolbar lets the user switch, saving the choice and reapplying the filter. In
 * relations mode the owner entries and the switch are left out.
 */
package com.veldatia.forcemanager.ui.activity;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioGroup;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.ui.activity.base.BaseListFragmentActivityContainer2;
import com.veldatia.forcemanager.ui.fragments.ofertas.OfertasListFragment;
import com.veldatia.forcemanager.ui.widget.actionProvider.CheckBoxActionProvider;

public class OfertasListActivity extends BaseListFragmentActivityContainer2 implements RadioGroup.OnCheckedChangeListener {
    /**
     * Set during menu creation; until then it is null.
     */
    CheckBoxActionProvider checkBoxActionProvider;

    @Override
    protected Fragment getFragment() {
        return OfertasListFragment.newInstanceWithToolbar(getFilter());
    }

    @Override
    protected void getFilters() {
        super.getFilters();
        // In relations mode the owner filter is skipped, leaving the base filters as they are.
        if (!isRelations()) {
            if (!Settings.getOnlyMine(this, getCurrentEntity())) {
                // Both keys are written with the same meaning: -1 when all owners are shown, the
                // user id otherwise.
                filter.put(12, -1L);
                filter.put("ownerUserId", "-1");
            } else {
                filter.put(12, Settings.getUserId(this));
                filter.put("ownerUserId", String.valueOf(Settings.getUserId(this)));
            }
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.list_ofertas_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
        addSearchView();
        MenuItem checkBoxitem = menu.findItem(R.id.action_checkbox);
        checkBoxActionProvider = (CheckBoxActionProvider) MenuItemCompat.getActionProvider(checkBoxitem);
        checkBoxActionProvider.setEntity(this.getCurrentEntity());
        checkBoxActionProvider.setFilter(filter);
        checkBoxActionProvider.setOnCheckedChangeListener(this);
        // Relations mode hides the switch, matching getFilters, which adds no owner entries there.
        if (isRelations())
            checkBoxitem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onCheckedChanged(RadioGroup checkboxGroup, int checkedItem) {
        // Any choice other than list_all counts as only-mine; for example, choosing list_all saves
        // false and puts -1 and "-1" into the filter.
        Settings.setOnlyMine(this, getCurrentEntity(), checkedItem != R.id.list_all);
        if (checkedItem == R.id.list_all) {
            filter.put(12, -1L);
            filter.put("ownerUserId", "-1");
        } else {
            filter.put(12, Settings.getUserId(this));
            filter.put("ownerUserId", String.valueOf(Settings.getUserId(this)));
        }
        // Passes the updated map back to the base class so the list reloads with the new owner
        // entries.
        changeFilters(filter);
    }

    @Override
    protected int getCurrentEntity() {
        return 10;
    }
}
