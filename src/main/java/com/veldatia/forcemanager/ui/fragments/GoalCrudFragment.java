/*
 * A CRUD form for a goal that carries a KPI from the caller into the form's creation defaults. The
 * three-argument factory packs both ids and the KPI into the fragment arguments. onCreate reads
 * the KPI back out. fillDefaultViewValues then hands it to the goal widget once the base defaults
 * are set.
 */
package com.veldatia.forcemanager.ui.fragments;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.goals.Kpi;
import com.veldatia.forcemanager.ui.activity.GoalDetailActivity;
import com.veldatia.forcemanager.ui.crud.views_widget.BaseCrudEntityWidget2;
import com.veldatia.forcemanager.ui.crud.views_widget.GoalCrudEntityWidget;

public class GoalCrudFragment extends BaseCrudFragment2 {

    private Kpi kpiModel;

    public static GoalCrudFragment newInstance(long id, long sqlId, Kpi kpi) {
        GoalCrudFragment fragment = GoalCrudFragment.newInstance();

        // Create a bundle with the arguments
        Bundle bundle = new Bundle();
        // Kept in the arguments Bundle so the values survive recreation of the fragment.
        bundle.putLong("ARG_ID", id);
        bundle.putLong("ARG_SQLID", sqlId);
        bundle.putParcelable(GoalDetailActivity.ARG_KPI, kpi);

        // Set arguments to the fragment
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments, so the fragment has to be built with the three-argument factory; the
        // no-argument one leaves getArguments null.
        kpiModel = getArguments().getParcelable(GoalDetailActivity.ARG_KPI);
    }

    public static GoalCrudFragment newInstance() {
        return new GoalCrudFragment();
    }

    protected int getLayout() {
        return R.layout.fragment_crud_goals;
    }

    protected BaseCrudEntityWidget2 getBaseCrudFragment() {
        return (GoalCrudEntityWidget)content.findViewById(R.id.crud_widget);
    }

    protected void fillDefaultViewValues() {
        // Base defaults are filled first, and the KPI is applied to the widget after them.
        super.fillDefaultViewValues();
        ((GoalCrudEntityWidget)baseCrudEntityWidget).setDataInCreation(kpiModel);
    }
}
