/*
 * Single query asking whether a steps host is on its first page. BaseStepsFragment answers true at
 * pager index 0.
 */
package com.veldatia.forcemanager.ui.steps;

public interface IFragmentStepsFirstPage {
    public boolean isFirstPage();
}
