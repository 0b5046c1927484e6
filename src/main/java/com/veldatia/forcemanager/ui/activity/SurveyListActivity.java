/*
 * Lists surveys for entity code 17 in a fragment created from the base filter, with the menu's
 * search item hidden and the base search view added.
 */
package com.veldatia.forcemanager.ui.activity;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.activity.base.BaseListFragmentActivityContainer2;
import com.veldatia.forcemanager.ui.fragments.surveys.SurveyListFragment;

public class SurveyListActivity extends BaseListFragmentActivityContainer2 {

    @Override
    protected Fragment getFragment() {
        // Unlike the orders and offers lists, this uses plain newInstance rather than the variant
        // with a toolbar.
        return SurveyListFragment.newInstance(this.getFilter());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater mi = this.getMenuInflater();
        mi.inflate(R.menu.list_survey_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // The search item is hidden before addSearchView is called.
        item.setVisible(false);
        this.addSearchView();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected int getCurrentEntity() {
        return 17;
    }
}
