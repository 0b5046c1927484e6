/*
 * Callback pair for reporting that a scroll moved down or up.
 */
package com.veldatia.forcemanager.ui.widget.custom;

public interface ScrollDirectionListener {

    void onScrollDown();
    void onScrollUp();
}
