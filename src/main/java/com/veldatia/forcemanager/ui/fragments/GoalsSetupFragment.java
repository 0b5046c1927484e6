/*
 * Hosts a goals setup widget and relays save requests and activity results to it. Creating the
 * fragment also starts the welcome-goals activity. onViewCreated hands the current save listener
 * to the widget once, so setiSaveGoals has to be called before the view is created.
 * onActivityResult forwards only while a widget has been found.
 */
package com.veldatia.forcemanager.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.WelcomeGoalsActivity;
import com.veldatia.forcemanager.ui.crud.interfaces.ICrudSaveGoals;
import com.veldatia.forcemanager.ui.widget.GoalsSetupWidget;

public class GoalsSetupFragment extends BaseFragment {

    /**
     * Holds the widget from this fragment's view. onSave fails while no view has been created.
     */
    private GoalsSetupWidget goalsSetupWidget;
    /**
     * Given to the widget in onViewCreated; it is null there if setiSaveGoals was not called
     * first.
     */
    private ICrudSaveGoals iSaveGoals;

    public static Fragment newInstance(){
        Bundle bundle = new Bundle();

        GoalsSetupFragment goalsSetupFragment = new GoalsSetupFragment();
        goalsSetupFragment.setArguments(bundle);
        return goalsSetupFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every onCreate, so a recreated fragment starts the welcome screen again.
        WelcomeGoalsActivity.start(getContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        goalsSetupWidget = view.findViewById(R.id.goalswidget);
        goalsSetupWidget.setiSaveGoals(iSaveGoals);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes in fragment_goals_setup
        // get no container to apply to.
        return inflater.inflate(R.layout.fragment_goals_setup, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive before the view exists are dropped.
        if(goalsSetupWidget!=null) {
            goalsSetupWidget.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean onSave(){
        return goalsSetupWidget.onSave();
    }

    public void setiSaveGoals(ICrudSaveGoals iSaveGoals) {
        this.iSaveGoals = iSaveGoals;
    }
}
