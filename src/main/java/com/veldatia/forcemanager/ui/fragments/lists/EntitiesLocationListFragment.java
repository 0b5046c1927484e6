/*
 * Adds location awareness to an entity list. On resume it builds a location presenter from the
 * last known device position and starts it, and onDestroyView stops it. When the presenter reports
 * a move, a refresh message is placed just below the list's second row. Tapping that message
 * writes the latest coordinates into the filter, reapplies the filter and hides the message.
 */
package com.veldatia.forcemanager.ui.fragments.lists;

import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.LocationManager;
import com.veldatia.forcemanager.model.location.NativeLocationTO;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.animation.AnimationUtils;
import com.veldatia.forcemanager.ui.presenter.LocationPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.LocationViewPresenter;

public abstract class EntitiesLocationListFragment extends EntitiesListFragment implements LocationViewPresenter, View.OnClickListener {

    protected LocationPresenter locationPresenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A presenter still held from an earlier pass is reset when the fragment is created again.
		if(locationPresenter != null) {
			locationPresenter.reset();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// The presenter is created only once a last known location exists; until then no location
		// updates start.
		if(locationPresenter == null) {
			Location location = LocationManager.getLastKnownLocation(getActivity());

			if (location != null) {
				locationPresenter = new LocationPresenter(getActivity(), new LatLng(location.getLatitude(), location.getLongitude()), this);
			}
		}

		if(locationPresenter != null) {
			locationPresenter.start();
		}
	}

	@Override
	protected void setListener() {
		super.setListener();
		refreshMessage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == refreshMessage.getId()) {
			Location mLocation = LocationManager.getLastKnownLocation(getActivity());
			if (mLocation != null) {
				// Coordinates are stored as decimal strings under "lat" and "lon". If no location
				// is known, the filter is reapplied unchanged.
				filter.put("lat", Double.valueOf(mLocation.getLatitude()).toString());
				filter.put("lon", Double.valueOf(mLocation.getLongitude()).toString());
			}
			changeFilter(filter);
			hideRefreshMessage();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (locationPresenter != null) {
			locationPresenter.stop();
		}
	}

	@Override
	public void locationChanged(NativeLocationTO location) {
	}

	@Override
	public void showLocationChangedMessage(String message) {
		try {
			if(getActivity() != null && getCurrentEntityType() == 1 || getCurrentEntityType() == 3 &&
                    Settings.getAllowOpportunityGeolocation(getActivity())) {
				refreshMessage.bringToFront();
				refreshMessage.setVisibility(View.VISIBLE);
				// The message is positioned only when the list has a second child. That child's
				// window y coordinate plus the location_update_icon_top dimension becomes the
				// translation, and then a 500 ms fade-in runs.
				if (list.getChildAt(1) != null) {
					int[] listLocation = new int[2];
					list.getChildAt(1).getLocationInWindow(listLocation);
					refreshMessage.setTranslationY(listLocation[1] +
							getResources().getDimension(R.dimen.location_update_icon_top));
					AnimationUtils.animationFadeIn(refreshMessage, new Callback.Success() {
						@Override
						public void completion(boolean successfully) {

						}
					}, 500);
				}
			}
		} catch (Exception e) {
			// Any failure while placing the message is printed and then swallowed.
			e.printStackTrace();
		}
	}
}
