/*
 * Tells a listener when loading starts and when it finishes.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

public interface OnLoadListener {
    void onLoadFinished();
    void onLoadStarted();
}
