/*
 * Base view callbacks plus delivery of a list of Drilldown items for goals.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

import com.veldatia.forcemanager.model.goals.Drilldown;

import java.util.List;

public interface GoalDrilldownViewPresenter extends BaseViewPresenter {
    void setGoalDrilldownData(List<Drilldown> goalDrilldowns);
}
