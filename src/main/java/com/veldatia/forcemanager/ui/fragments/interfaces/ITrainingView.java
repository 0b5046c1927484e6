/*
 * Declares callbacks for closing a training view and asking whether it is visible.
 */
package com.veldatia.forcemanager.ui.fragments.interfaces;

public interface ITrainingView {
    void onCloseWidget();
    void closeTrainingView();
    boolean isTrainingViewVisible();
}
