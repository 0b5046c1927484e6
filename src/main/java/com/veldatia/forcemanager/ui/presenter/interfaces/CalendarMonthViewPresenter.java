/*
 * View callbacks for a monthly calendar screen covering progress, errors, messages, the empty
 * state and a Long-to-Integer map result.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

import java.util.HashMap;

public interface CalendarMonthViewPresenter {
    void showProgress();

    void hideProgress();

    void showError(Exception exception);

    void showMessage(String message);

    void showEmptyValues();

    void setData(HashMap<Long, Integer> result);
}
