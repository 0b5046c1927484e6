/*
 * Switch row for power saving that, on each toggle, stores the setting, requests the location
 * worker again and tracks the change.
 */
package com.veldatia.forcemanager.ui.widget.menu;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;

import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.workers.LocationWorker;

public class SwitchSavePowerMenuSection extends SwitchMenuSection {

    public SwitchSavePowerMenuSection(Context context, int position, boolean visible,String settingsKey) {
        super(context, position, visible,settingsKey);
    }

    @Override
    protected void saveSectionState(boolean isChecked) {
        // The new value is persisted before the worker request and the tracking event are made.
        super.saveSectionState(isChecked);
        // Passes ExistingWorkPolicy.REPLACE, so a matching pending work request is replaced rather
        // than kept.
        LocationWorker.initOneTimeWorkRequest(this.context, ExistingWorkPolicy.REPLACE);
        TrackerGlobalManager.trackEvent(context, TrackedIdEventsManager.getPowerSaveEnabled(isChecked), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
    }
}
