/*
 * View side of a task widget: a badge count, an empty-or-filled data state, an add-new prompt,
 * show and hide, and its Context.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

import android.content.Context;

public interface WidgetTaskView {
    void showBadgeCount(int size);

    void setData(boolean empty);

    void showAddNew();

    Context getContext();

    void show();

    void hide();
}
