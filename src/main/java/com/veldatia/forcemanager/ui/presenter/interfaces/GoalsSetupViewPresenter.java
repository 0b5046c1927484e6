/*
 * Goal list callbacks extended with KPI delivery, KPI errors, clearing of tracked created, updated
 * and deleted goals, and a save-finished notice.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

import com.veldatia.forcemanager.model.goals.Goal;
import com.veldatia.forcemanager.model.goals.Kpi;

import java.util.List;

public interface GoalsSetupViewPresenter extends EntitiesListViewPresenter<Goal> {

   void setKpis(List<Kpi> data);

    /**
     * This int overload sits beside the inherited showError(Exception).
     */
    void showError(int they_should_s);

    void showErrorKpis();

    void clearUpdatedGoals();

    void clearCreatedGoals();

    void clearDeletedGoals();

    void onSaveFinished(boolean updateKpis);
}
