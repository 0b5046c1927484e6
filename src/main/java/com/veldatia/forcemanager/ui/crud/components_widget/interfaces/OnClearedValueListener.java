/*
 * Listener called, with no arguments, when a widget's value is cleared.
 */
package com.veldatia.forcemanager.ui.crud.components_widget.interfaces;

public interface OnClearedValueListener {
    public void onValueCleared();
}
