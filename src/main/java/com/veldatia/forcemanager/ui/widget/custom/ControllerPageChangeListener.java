/*
 * Callbacks for moving between pages and for enabling, hiding or showing a right-hand button.
 */
package com.veldatia.forcemanager.ui.widget.custom;

public interface ControllerPageChangeListener {
    void onPageActionNext();
    void onPageActionPrevious();
    void onRightButtonEnabled(boolean enabled);
    void hideRightButton();
    void showRightButton();
}
