/*
 * Base view callbacks plus delivery of a GetUserStatistics result.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

import com.veldatia.forcemanager.model.DTO.GetUserStatistics;

public interface UserStatisticsViewPresenter<T> extends BaseViewPresenter {

    void setData(GetUserStatistics getUserStatistics);
}
