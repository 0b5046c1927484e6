/*
 * Connects a sync screen to the shared SyncConnectionManager instance. It registers itself as the
 * manager's listener and reads the current sync groups. It pushes the group list, the last sync
 * time and an overall completion percentage to a SyncViewPresenter. Call init first, then onResume
 * and onPause in pairs: onResume stores the Activity that later callbacks use to read settings,
 * and attaches or detaches the listener and activity. Callbacks are filtered by id: count events
 * act only on -3, and sync events only on the value held in service.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.app.Activity;
import android.content.Context;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.model.GroupSyncItem;
import com.veldatia.forcemanager.model.cache.tables.Table;
import com.veldatia.forcemanager.service.SyncConnectionManager;
import com.veldatia.forcemanager.ui.presenter.interfaces.SyncViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;

import java.util.ArrayList;
import java.util.List;

public class SyncPresenter implements SyncConnectionManager.SyncConnectionManagerListener {
    SyncViewPresenter viewPresenter;
    ArrayList<Table> tablesToShow;
    /**
     * Set by onResume and onPause and read by every callback that looks up the last sync time, so
     * those callbacks expect onResume to have run first.
     */
    Activity activity;
    /**
     * Becomes true when a tracked sync ends. The next onParseSaveFromServerEnded then skips
     * re-showing progress and clears the flag, so later parse events show progress again.
     */
    boolean finish = false;
    /**
     * Id the sync callbacks compare against. init also passes it to getLastSyncTime, while the
     * other methods pass the literal -2.
     */
    int service = -2;

    public SyncPresenter(SyncViewPresenter syncViewPresenter, ArrayList<Table> tablesToShow) {
        this.viewPresenter = syncViewPresenter;
        this.tablesToShow = tablesToShow;
    }

    /**
     * If a sync is already running and groups exist, this restores the progress indicator, the
     * group list and the summary. countEverything is requested whether or not a sync is running.
     */
    public void init(Context context) {
        SyncConnectionManager.getInstance().setListener(this);
        List<GroupSyncItem> groups = SyncConnectionManager.getInstance().getGroups();
        if (SyncConnectionManager.getInstance().getState(context) == SyncConnectionManager.STATE.RUNNING && groups != null) {
            viewPresenter.showProgress();
            viewPresenter.setData(groups);
            // With no stored last sync time, the view gets "-" in place of a time.
            if (!Settings.existLastSyncTime(context)) {
                viewPresenter.setSyncInfoData("-", getPercentage(groups));
            } else {
                viewPresenter.setSyncInfoData(Settings.getLastSyncTime(context, service), getPercentage(groups));
            }
        }
        SyncConnectionManager.getInstance().countEverything(context, tablesToShow);
    }

    /**
     * Progress is shown before calling syncEverything. A false return is treated as an error, and
     * the key_wait_syncing string is shown.
     */
    public void startSyncData(Context context) {
        viewPresenter.showProgress();
        boolean isSyncError = !SyncConnectionManager.getInstance().syncEverything(context, tablesToShow);
        if (isSyncError) {
            viewPresenter.showMessage(StringsManager.getString(context, R.string.key_wait_syncing));
        }
    }

    /**
     * Performs the same restore as init, and also keeps the activity and registers it with the
     * manager. When no sync is running it hides progress instead. It does not request a count.
     */
    public void onResume(Activity activity) {
        this.activity = activity;
        SyncConnectionManager.getInstance().setListener(this);
        SyncConnectionManager.getInstance().registerActivity(activity);
        List<GroupSyncItem> groups = SyncConnectionManager.getInstance().getGroups();
        if (SyncConnectionManager.getInstance().getState(activity) == SyncConnectionManager.STATE.RUNNING && groups != null) {
            viewPresenter.showProgress();
            viewPresenter.setData(groups);
            if (!Settings.existLastSyncTime(activity)) {
                viewPresenter.setSyncInfoData("-", getPercentage(groups));
            } else {
                viewPresenter.setSyncInfoData(Settings.getLastSyncTime(activity, -2), getPercentage(groups));
            }
        } else {
            viewPresenter.hideProgress();
        }
    }

    /**
     * Counterpart of onResume: it removes the listener and unregisters the activity. The activity
     * reference stays stored in the field.
     */
    public void onPause(Activity activity) {
        this.activity = activity;
        SyncConnectionManager.getInstance().removeListener(this);
        SyncConnectionManager.getInstance().unregisterActivity(activity);
    }

    @Override
    public void onGetCountStarted(int id) {
        // Count events are handled only for id -3. The sync events below use service instead.
        if (id == -3) {
            viewPresenter.showProgress();
        }
    }

    @Override
    public void onGetCountEnded(int id, List<GroupSyncItem> groups) {
        if (id == -3) {
            viewPresenter.setData(groups);
            if (!Settings.existLastSyncTime(activity)) {
                viewPresenter.setSyncInfoData("-", getPercentage(groups));
            } else {
                viewPresenter.setSyncInfoData(Settings.getLastSyncTime(activity, -2), getPercentage(groups));
            }
            // Progress is hidden only when no sync is running, so a count that finishes mid-sync
            // leaves the sync indicator visible.
            if (SyncConnectionManager.getInstance().getState(activity) != SyncConnectionManager.STATE.RUNNING) {
                viewPresenter.hideProgress();
            }
        }
    }

    @Override
    public void onSyncDataStarted(int id) {
        if (id == service) {
            viewPresenter.showProgress();
        }
    }

    /**
     * Average of each group's completed value, treating 100 per group as full. For example, two
     * groups at 100 and 50 give realSum 150, fullCompleted 200, and 150/200*100 = 75.
     */
    private float getPercentage(List<GroupSyncItem> groups) {
        float realSum = 0;
        for (GroupSyncItem group : groups) {
            realSum += group.getFloatCompleted();
        }
        // The size times 100 is computed as an int and then widened to float for the division.
        float fullCompleted = groups.size() * 100;
        return (realSum / fullCompleted) * 100.0F;
    }

    @Override
    public void onParseSaveFromServerEnded(int id, List<GroupSyncItem> groups) {
        if (id == service) {
            // After onSyncDataEnded sets finish, this event updates data without re-showing
            // progress. Any later event with finish already false shows progress again.
            if (!finish) {
                viewPresenter.showProgress();
            }
            finish = false;
            viewPresenter.setData(groups);
            if (!Settings.existLastSyncTime(activity)) {
                viewPresenter.setSyncInfoData("-", getPercentage(groups));
            } else {
                viewPresenter.setSyncInfoData(Settings.getLastSyncTime(activity.getApplicationContext(), -2), getPercentage(groups));
            }
        }
    }

    @Override
    public void onSyncDataEnded(int id, String message, List<GroupSyncItem> groups) {
        // Hides progress and refreshes only the summary line. The group list is not resent here.
        if (id == service) {
            finish = true;
            viewPresenter.hideProgress();
            if (!Settings.existLastSyncTime(activity)) {
                viewPresenter.setSyncInfoData("-", getPercentage(groups));
            } else {
                viewPresenter.setSyncInfoData(Settings.getLastSyncTime(activity.getApplicationContext(), -2), getPercentage(groups));
            }
        }
    }

    @Override
    public void onSyncError(int id, Exception e) {
        // Errors for other ids are ignored. The exception's message is passed to the view
        // unchanged.
        if (id == service) {
            viewPresenter.hideProgress();
            viewPresenter.showMessage(e.getMessage());
        }
    }

}
