/*
 * Lists the addresses of one company, with one address optionally preselected. The company id and
 * the selected address id are each taken from a long intent extra, or, when that extra is absent
 * or zero, from the breadcrumb passed as the "filter" extra. The company id is also written into
 * the shared filter before the fragment is built.
 */
package com.veldatia.forcemanager.ui.activity;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.ui.activity.base.BaseListFragmentActivityContainer2;
import com.veldatia.forcemanager.ui.fragments.address.AddressListFragment;

public class AddressListActivity extends BaseListFragmentActivityContainer2 {


	public static final String ID_ADDRESS_KEY_SELECTED = "ID_ADDRESS_KEY_SELECTED";
	public static final String ID_COMPANY_KEY = "ID_COMPANY_KEY";

	@Override
	protected int getCurrentEntity() {
		return 39;
	}

	@Override
	protected Fragment getFragment() {
		// getFilters must run first so that filter is non-null before key 1 is overwritten with
		// the company id.
		getFilters();
    	filter.put(1, getCompanyId());
		// The id string is parsed as a long, so a non-numeric value from the breadcrumb throws
		// NumberFormatException here.
		return AddressListFragment.newInstance(Long.parseLong(getCompanyId()), getSelected());
	}

		

	  
	/**
	 * Requires the intent to carry extras; the result is the extra if non-zero, else the
	 * breadcrumb value, else 0, for example no extra and a breadcrumb value of "17" gives 17.
	 */
	private long getSelected() {

		EntityBreadCrumb extraFilter = (EntityBreadCrumb) getIntent().getExtras().get("filter");
        long result = getIntent().getLongExtra(ID_ADDRESS_KEY_SELECTED, 0L);

        if (result == 0L) {
        	if (extraFilter != null && !TextUtils.isEmpty(extraFilter.getString(ID_ADDRESS_KEY_SELECTED))) {
        		result = Long.parseLong(extraFilter.getString(ID_ADDRESS_KEY_SELECTED));
        	}
        }  
        return result;
    }
	

	/**
	 * Example: an extra of 42 gives "42"; no extra with breadcrumb key 1 set to "9" gives "9";
	 * neither gives "0".
	 */
	private String getCompanyId() {
		EntityBreadCrumb extraFilter = (EntityBreadCrumb) getIntent().getExtras().get("filter");
        long result = getIntent().getLongExtra(ID_COMPANY_KEY, 0L);
 
        if (result == 0L) {
        	if (extraFilter != null && !TextUtils.isEmpty(extraFilter.getString(1))) {
        		return extraFilter.getString(1);
        	}
        }  
        return String.valueOf(result);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}
	
   	@Override
	protected boolean forceShowAddButton() {
		return true;
	}

}
