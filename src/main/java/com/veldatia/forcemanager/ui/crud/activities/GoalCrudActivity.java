package com.veldatia.forcemanager.ui.crud.activities;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.model.goals.Goal;
import com.veldatia.forcemanager.model.goals.Kpi;
import com.veldatia.forcemanager.ui.activity.GoalDetailActivity;
import com.veldatia.forcemanager.ui.crud.interfaces.ICrudEntitySave;
import com.veldatia.forcemanager.ui.fragments.GoalCrudFragment;
import com.veldatia.forcemanager.ui.widget.GoalsSetupWidget;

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

    /** The goals setup screen sends the new goal to the server; it gets it back under ARG_GOAL. */
    @Override
    protected void saveProgress() {
        ((ICrudEntitySave) fragment).validateEntity((valid, model) -> setResultOk(getIntent().putExtra(GoalsSetupWidget.ARG_GOAL, (Goal) model), model));
    }
}
