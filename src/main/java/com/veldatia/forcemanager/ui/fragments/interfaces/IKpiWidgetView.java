/*
 * Callback a view implements to be told whether goals are configured.
 */
package com.veldatia.forcemanager.ui.fragments.interfaces;

public interface IKpiWidgetView {
    void hasGoalsConfigured(boolean hasGoals);
}
