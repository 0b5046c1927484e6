package com.veldatia.forcemanager.ui.crud.activities;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.model.goals.Kpi;
import com.veldatia.forcemanager.ui.activity.GoalDetailActivity;
import com.veldatia.forcemanager.ui.fragments.GoalCrudFragment;

/**
 * Goal (entity 44) create/edit screen. A new goal gets its Kpi from the extra
 * GoalDetailActivity.ARG_KPI; the caller receives the result under GOAL_CRUD_CODE.
 */
public class GoalCrudActivity extends BaseCrudActivity {

    public static final int GOAL_CRUD_CODE = 4400;

    @Override
    protected int getEntityType() {
        return 44;
    }

    @Override
    protected Fragment getConfiguredFragment(Long currentId, String currentSqlId) {
        Kpi kpi = getIntent().getParcelableExtra(GoalDetailActivity.ARG_KPI);
        long sqlId = -1;
        if (!TextUtils.isEmpty(currentSqlId) && TextUtils.isDigitsOnly(currentSqlId)) {
            sqlId = Long.parseLong(currentSqlId);
        }
        return GoalCrudFragment.newInstance(currentId != null ? currentId : -1L, sqlId, kpi);
    }
}
