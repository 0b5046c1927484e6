/*
 * Presenter side of a task widget: it supplies campaigns for a context, loads the user's
 * uncompleted tasks with an optional badge, and is told when it is detached.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

import android.content.Context;

import com.veldatia.forcemanager.model.campaigns.Campaign;

import java.util.List;

public interface WidgetTaskPresenterI {

    void onDetached();

    List<Campaign> getModels(Context context);

    void getMyUncompletedTasks(Context context, boolean addBadge);
}
