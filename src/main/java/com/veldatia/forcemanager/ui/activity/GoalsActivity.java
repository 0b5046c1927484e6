package com.veldatia.forcemanager.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.activity.base.BaseListFragmentActivityContainer2;
import com.veldatia.forcemanager.ui.fragments.goals.ui.GoalsListFragment;
import com.veldatia.forcemanager.ui.strings.StringsManager;

/**
 * Full goals list (entity 44), opened from "show all" of the dashboard goals widget.
 */
public class GoalsActivity extends BaseListFragmentActivityContainer2 {

    public static Intent newInstance(Context context) {
        return new Intent(context, GoalsActivity.class);
    }

    @Override
    protected Fragment getFragment() {
        return GoalsListFragment.newInstance();
    }

    @Override
    protected int getCurrentEntity() {
        return 44;
    }

    @Override
    protected String getActionBarTitle() {
        return StringsManager.getString(this, R.string.key_label_goals);
    }
}
