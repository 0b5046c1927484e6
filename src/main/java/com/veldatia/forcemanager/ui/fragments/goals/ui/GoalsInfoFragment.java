/*
 * Shows one goal's information through a GoalDetailWidget, which is built here and used as the
 * fragment's whole view. setModel stores the goal and pushes it to the widget only once the widget
 * exists. This lets newInstance set the model before any view is made, and onCreateView then
 * applies it again.
 */
package com.veldatia.forcemanager.ui.fragments.goals.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.model.goals.Goal;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.fragments.activity.IBaseDetailFragment;
import com.veldatia.forcemanager.ui.widget.GoalDetailWidget;

public class GoalsInfoFragment extends Fragment implements IBaseDetailFragment {

    private Goal goalModel;

    private GoalDetailWidget detailWidget;

    public GoalsInfoFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The widget is built from the activity context and returned as the root, with no layout
        // inflated.
        detailWidget = new GoalDetailWidget(getActivity());
        setModel(goalModel);

        return detailWidget;
    }

    public static Fragment newInstance(Goal goalModel) {

        GoalsInfoFragment goalsDetailFragment = new GoalsInfoFragment();
        goalsDetailFragment.setModel(goalModel);

        return goalsDetailFragment;
    }

    @Override
    public void setModel(IModel iModel) {

        goalModel = (Goal) iModel;

        if (detailWidget != null)
            detailWidget.setData(goalModel);

    }

}
