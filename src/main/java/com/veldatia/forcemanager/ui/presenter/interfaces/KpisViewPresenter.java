/*
 * Base view callbacks plus delivery of KPI data, passed as a list of Goal objects.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

import com.veldatia.forcemanager.model.goals.Goal;

import java.util.List;

public interface KpisViewPresenter extends BaseViewPresenter {
    void setData(List<Goal> kpis);
}
