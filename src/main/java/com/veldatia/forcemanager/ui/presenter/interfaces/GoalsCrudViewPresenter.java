/*
 * A single callback reporting an updated Goal and whether a refresh is needed.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

import com.veldatia.forcemanager.model.goals.Goal;

public interface GoalsCrudViewPresenter {
    void onGoalUpdate(boolean needsRefresh, Goal instance);
}
