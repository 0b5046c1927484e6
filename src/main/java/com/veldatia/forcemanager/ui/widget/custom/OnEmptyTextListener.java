/*
 * Callbacks telling whether a text field became empty or now holds text.
 */
package com.veldatia.forcemanager.ui.widget.custom;

public interface OnEmptyTextListener {
    void onTextEmpty();
    void onTextFull();
}
