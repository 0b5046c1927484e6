/*
 * Callback pair reporting when a loader starts and when it finishes.
 */
package com.veldatia.forcemanager.ui.crud.views_widget;

public interface CrudWidgetListener {
    void onInitLoader();
    void onFinishLoader();
}
