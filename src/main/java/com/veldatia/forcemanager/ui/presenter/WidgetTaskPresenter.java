/*
 * Base widget presenter for the current user's uncompleted tasks. With addBadge true, TaskManager
 * returns a count; a positive count shows a badge, and otherwise the view shows an add-new action
 * if PermissionsManager allows creation, or hides. With addBadge false it triggers a task fetch.
 * getModels and onDetached are meant to be overridden.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.content.Context;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.managers.TaskManager;
import com.veldatia.forcemanager.model.campaigns.Campaign;
import com.veldatia.forcemanager.ui.presenter.interfaces.WidgetTaskPresenterI;
import com.veldatia.forcemanager.ui.presenter.interfaces.WidgetTaskView;

import java.util.List;

public class WidgetTaskPresenter implements WidgetTaskPresenterI {
    protected WidgetTaskView view;

    public WidgetTaskPresenter(WidgetTaskView view) {
        this.view = view;
    }

    @Override
    public void getMyUncompletedTasks(Context context, boolean addBadge) {
        if (addBadge) {
            TaskManager.getUncompletedTasks(context, Settings.getUserId(context), (success, count) -> {
                // The count is read as an int, so a zero or negative value falls to the permission
                // check.
                if (count.intValue() > 0) {
                    view.showBadgeCount(count);
                } else {
                    if (PermissionsManager.createEntity(context, 16)) {
                        view.showAddNew();
                    } else {
                        view.hide();
                    }
                }
            });
        } else {
            TaskManager.fetchTasks(context);
        }
    }

    @Override
    public List<Campaign> getModels(Context context) {
        // Returns null here, so callers of the base class must handle a null list.
        return null;
    }

    @Override
    public void onDetached() {

    }
}
