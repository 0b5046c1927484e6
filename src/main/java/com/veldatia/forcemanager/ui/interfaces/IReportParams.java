/*
 * Moves a report to its next step, which may throw ValueCrudException, and toggles its button.
 */
package com.veldatia.forcemanager.ui.interfaces;

import com.veldatia.forcemanager.exceptions.ValueCrudException;

public interface IReportParams {
    public void doReportNextStep() throws ValueCrudException;

    void disableButton();

    void enableButton();
}
