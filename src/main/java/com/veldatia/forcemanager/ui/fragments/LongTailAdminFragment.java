/*
 * Shows the long-tail user admin screen: a widget that lists users, a help text and a button that
 * opens the user detail activity. onCreateView looks up the views, sets their texts and attaches
 * the click listener. Every onResume asks the widget to configure its data again. When the detail
 * activity returns RESULT_OK for REQUEST_CODE, the widget reloads its data.
 */
package com.veldatia.forcemanager.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.activity.LongTailUserDetailActivity;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.LongTailAdminWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;

public class LongTailAdminFragment extends Fragment implements View.OnClickListener{

	public static final int REQUEST_CODE = 1984;
	private LongTailAdminWidget longTailAdminWidget;
	private CustomButton customButton;
	private View content;
	private TextView txtInfo;
	public LongTailAdminFragment() {
		// Required empty public constructor
	}


	public static LongTailAdminFragment newInstance() {
		return new LongTailAdminFragment();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		content = inflater.inflate(R.layout.fragment_longtail_admin,null);
		// findView must run first, because configView and setListener use the fields it assigns
		// and would hit null otherwise.
		findView(content);
		configView();
		setListener();
		return content;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the screen, not only the first, so the widget is refreshed each
		// time.
		configData();
	}

	private void configView() {
		txtInfo.setText(StringsManager.getString(getActivity(), R.string.key_label_add_user_help_text));
		customButton.setText(StringsManager.getString(getActivity(), R.string.key_label_add_user_add_new));
	}

	private void findView(View view) {
		longTailAdminWidget = view.findViewById(R.id.widget_admin);
		customButton = view.findViewById(android.R.id.button1);
		longTailAdminWidget.setActivity(getActivity());
		txtInfo = view.findViewById(android.R.id.text1);
	}



	private void setListener() {
		customButton.setOnClickListener(this);
	}

	private void configData() {
		longTailAdminWidget.configData();
	}

	@Override
	public void onClick(View view) {
		// The result comes back to onActivityResult below under REQUEST_CODE.
		startActivityForResult(LongTailUserDetailActivity.getInstance(getActivity()), REQUEST_CODE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled detail screen, or any other request code, leaves the list as it is.
		if(requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK){
			longTailAdminWidget.reloadData();
		}
	}
}
