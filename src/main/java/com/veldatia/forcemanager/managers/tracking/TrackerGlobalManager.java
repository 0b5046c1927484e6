/*
 * Sends analytics events to the trackers named in the call and reports opened detail screens to
 * the server. trackEvent passes an event's Firebase analytics id and parameters to
 * TrackerMixPanelManager when given TRACKER_MIX_PANEL, FIREBASE_ANALYTICS or ALL, and does nothing
 * for BRANCH. trackBackendDetailOpened maps the local entity type to a server type and calls
 * SoapManager only while data connectivity is on.
 */
package com.veldatia.forcemanager.managers.tracking;

import android.content.Context;

import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.managers.TrackerBranchIoManager;
import com.veldatia.forcemanager.managers.TrackerMixPanelManager;
import com.veldatia.forcemanager.model.TrackedIdEvent;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.Util;

public class TrackerGlobalManager {

    public static void trackEvent(Context context, final TrackedIdEvent event, managerTrack... mgTracks) {

        // A null event returns silently; a valid event with no trackers shows a debug toast naming
        // its event id and is not logged.
        if (event == null || mgTracks == null || mgTracks.length <= 0) {

            if (event != null) {
                ToastUtils.makeTextAndShowLongSafeDebug(context, "NO TRACKER SPECIFIED FOR EVENT " + event.getEventId());
            }

            return;
        }

        for (managerTrack mgTrack : mgTracks) {

            // Null entries are skipped rather than ending the loop.
            if (mgTrack == null) continue;

            // Each matching entry logs once, so passing both TRACKER_MIX_PANEL and
            // FIREBASE_ANALYTICS logs the same event twice.
            if (mgTrack == managerTrack.TRACKER_MIX_PANEL || mgTrack == managerTrack.FIREBASE_ANALYTICS) {

                trackFirebaseEvent(context, event);

            } else if (mgTrack == managerTrack.ALL) {

                trackFirebaseEvent(context, event);
            }
        }
    }

    private static void trackFirebaseEvent(final Context context, final TrackedIdEvent event) {
        TrackerMixPanelManager.logEvent(context, event.getFirebaseAnalyticsId(), event.getFirebaseParams());
    }

    private static void trackBranchIoEvent(Context context, final String eventName) {
        TrackerBranchIoManager.logEvent(context, eventName);
    }

    public static void trackBackendDetailOpened(Context context, int typeId, long id) {

        if (Util.isDataConnectionEnabled(context)) {

            // A result of -1 means the local type has no server counterpart, and nothing is sent.
            int intType = ForceManagerEntityManager.getServerEntityFromLocalEntity(typeId);

            if (intType != -1) {
                // Both values are sent as decimal strings; for example a server type 3 and id 42
                // become "3" and "42".
                String eventType = "" + intType;
                String eventId = "" + id;

                SoapManager.trackEvent(context, eventType, eventId);
            }
        }
    }

    public enum managerTrack {
        TRACKER_MIX_PANEL,
        FIREBASE_ANALYTICS,
        BRANCH,
        ALL
    }
}
