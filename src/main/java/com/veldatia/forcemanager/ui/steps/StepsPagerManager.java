/*
 * Adds a step page, or replaces the last one when isReplace is true.
 */
package com.veldatia.forcemanager.ui.steps;

public interface StepsPagerManager {
    void addOrReplaceLastPage(IBasePage bp,boolean isReplace);
}
