/*
 * Shows one onboarding page as a single image. create stores the page detail as a Parcelable in
 * the arguments, onCreate reads it back, and onCreateView puts its drawable into the icon view.
 */
package com.veldatia.forcemanager.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.adapters.OnBoardAdapter;
import com.veldatia.forcemanager.ui.adapters.OnBoardAdapterLogin;

public class OnBoardingFragment extends Fragment {

	private OnBoardAdapter.OnBoardingDetail mPageNumber;

	public static final String ARG_PAGE = "page";

	public static OnBoardingFragment create(OnBoardAdapterLogin.OnBoardingDetail dataRes) {
		OnBoardingFragment fragment = new OnBoardingFragment();
		Bundle args = new Bundle();
		args.putParcelable(ARG_PAGE, dataRes);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assumes the fragment was built through create, so the arguments bundle and the page
		// detail are present.
		mPageNumber = getArguments().getParcelable(ARG_PAGE);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater
				.inflate(R.layout.fragment_onboarding_login, container, false);
		ImageView imageView = rootView.findViewById(android.R.id.icon);
		// The image comes only from the page's drawableId; the layout shows nothing else from the
		// detail.
		imageView.setImageResource(mPageNumber.drawableId);
		return rootView;
	}
}
