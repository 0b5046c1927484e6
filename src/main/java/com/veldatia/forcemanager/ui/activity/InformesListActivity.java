package com.veldatia.forcemanager.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.activity.base.BaseListFragmentActivityContainer2;
import com.veldatia.forcemanager.ui.fragments.lists.ReportsListFragment;

/**
 * Reports list (entity 9), opened from the metrics screen.
 */
public class InformesListActivity extends BaseListFragmentActivityContainer2 {

	public static int REQUEST_CODE_CONFIRM_STEP = 10000;

	@Override
	protected int getCurrentEntity() {
		return 9;
	}

	@Override
	protected Fragment getFragment() {
		return ReportsListFragment.newInstanceWithToolbar(getFilter());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.list_reports_menu, menu);
		addSearchView();
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * A signature flow started from a report returns "finishOK" = "1" when it is done, which also
	 * closes this list.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_CONFIRM_STEP && data != null && data.getExtras() != null) {
			Bundle extras = data.getExtras();
			if ("1".equalsIgnoreCase(extras.getString("finishOK"))) {
				finish();
			}
		}
	}
}
