/*
 * Fetches the drilldown list for one goal id and hands it to the view. The request subscribes on
 * the io scheduler and delivers its result on the Android main thread. Progress is shown before
 * the request starts. On error the message is logged and the view receives an empty list instead
 * of an error.
 */
package com.veldatia.forcemanager.ui.presenter;

import com.veldatia.forcemanager.ui.presenter.interfaces.GoalDrilldownViewPresenter;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager2.rest.managers.GoalsAndKpiServicesManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

public class GoalDrilldownDataPresenter extends BasePresenter {

    private GoalDrilldownViewPresenter view;

    public GoalDrilldownDataPresenter(GoalDrilldownViewPresenter view) {
        this.view = view;
    }

    private static final String TAG = "GOAL_DRILLDOWN_PRESENTER";

    public void getGoalDrilldownData(long goalId) {
        view.showProgress();
        // subscribeOn sets the io thread for the source wherever it appears in the chain, while
        // observeOn moves both the success and error handlers to the main thread.
        GoalsAndKpiServicesManager.getDrilldown(goalId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        list -> view.setGoalDrilldownData(list),
                        throwable -> {
                            DebugLog.e(TAG, "Error while getting drilldown: " + throwable.getMessage());
                            // An empty list goes to the same setter as a successful result, so the
                            // view cannot tell a failure apart from a goal with no drilldown rows.
                            view.setGoalDrilldownData(new ArrayList<>());
                        }
                );
    }
}
