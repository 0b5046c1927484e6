/*
 * A single callback signalling that a page has been shown.
 */
package com.veldatia.forcemanager.ui.widget.custom;

public interface OnDataChangeListener {
    void onPageShown();
}
