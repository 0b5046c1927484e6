/*
 * Callbacks to expand a warning with title, icon and message, or collapse it.
 */
package com.veldatia.forcemanager.ui.widget;

public interface IWarningWidget {
    void onExpandWarning(int expandTitle, int expandIcon, String message);

    void onCollapseWarning();

    void collapseCard();
}
