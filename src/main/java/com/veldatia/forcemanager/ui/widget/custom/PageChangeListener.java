/*
 * Receives the next and previous presses forwarded by StepPagerControllerView's button containers.
 */
package com.veldatia.forcemanager.ui.widget.custom;

public interface PageChangeListener {

    void onControllerViewPressNext();
    void onControllerViewPressPrevious();

}
