/*
 * Hosts the activities list fragment, built in toolbar mode with the filter held by the base
 * container, and hides the menu's own search item so that search goes through the view added by
 * addSearchView instead.
 */
package com.veldatia.forcemanager.ui.activity;

import android.view.Menu;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.activity.base.BaseListFragmentActivityContainer2;
import com.veldatia.forcemanager.ui.fragments.activity.ActivitiesListFragment;

public class ActivityListActivity extends BaseListFragmentActivityContainer2 {

	@Override
	protected int getCurrentEntity() {
		return 5;
	}

	@Override
	protected Fragment getFragment() {
        	return ActivitiesListFragment.newInstanceToolbar(getFilter(), true, false);
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	getMenuInflater().inflate(R.menu.list_activities_menu2, menu);
        // The inflated menu still declares action_search, so it must be hidden here or it would
        // show beside the added search view.
        menu.findItem(R.id.action_search).setVisible(false);
		addSearchView ();    
        return super.onCreateOptionsMenu(menu);
    }
}
