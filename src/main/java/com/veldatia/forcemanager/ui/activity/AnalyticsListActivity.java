/*
 * Hosts the analytics list fragment in toolbar mode with the container's filter and swaps the
 * menu's search item for the view added by addSearchView. It also closes itself when a confirm
 * step launched with REQUEST_CODE_CONFIRM_STEP reports success.
 */
package com.veldatia.forcemanager.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.activity.base.BaseListFragmentActivityContainer2;
import com.veldatia.forcemanager.ui.fragments.lists.AnalyticsListFragment;

public class AnalyticsListActivity extends BaseListFragmentActivityContainer2 {

	@Override
	protected int getCurrentEntity() {
		return 47; 
	}

	@Override
	protected Fragment getFragment() {
		return AnalyticsListFragment.newInstanceWithToolbar(getFilter());
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	getMenuInflater().inflate(R.menu.list_analytics_menu, menu);
        menu.findItem(R.id.action_search).setVisible(false);
        addSearchView ();    
        return super.onCreateOptionsMenu(menu);
    }
	
	public static int REQUEST_CODE_CONFIRM_STEP = 10000;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes are left to the superclass call above.
		if ((requestCode == REQUEST_CODE_CONFIRM_STEP)) {
			if (data == null || data.getExtras() == null)
				return;

			Bundle extras = data.getExtras();
			String value = extras.getString("finishOK");
			// Only a "finishOK" value of "1" closes this screen; any other value or a missing key
			// keeps it open.
			if ("1".equalsIgnoreCase(value)) {
				this.finish();
				return;
			}
		}
	}
}
