package com.veldatia.forcemanager.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.ui.fragments.goals.ui.GoalTabsFragment;

/**
 * Goal (entity 44) detail screen hosting GoalTabsFragment. Goals are edited from the goals setup
 * screen, so this screen has no edit actions.
 */
public class GoalDetailActivity extends BaseDetailActivity2 {

    /**
     * Extra/argument key of the Kpi a new goal is created for (GoalCrudFragment).
     */
    public static final String ARG_KPI = "ARG_KPI";
    private static final String ARG_READ_ONLY = "ARG_READ_ONLY";

    public static Intent newInstance(Context context, long id, long sqlId, boolean readOnly) {
        Intent intent = new Intent(context, GoalDetailActivity.class);
        intent.putExtra(ARG_ID, id);
        intent.putExtra(ARG_SQLID, sqlId);
        intent.putExtra(ARG_READ_ONLY, readOnly);
        return intent;
    }

    @Override
    protected Fragment getFragment() {
        return GoalTabsFragment.newInstance(new EntityBreadCrumb(), getId(), getSqlId());
    }

    @Override
    public int getCurrentEntityType() {
        return 44;
    }
}
