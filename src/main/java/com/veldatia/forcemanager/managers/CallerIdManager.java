package com.veldatia.forcemanager.managers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.IntDef;
import androidx.lifecycle.MutableLiveData;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.rest.managers.DialerManager;
import com.veldatia.forcemanager2.rest.managers.ExternalAppsManager;
import com.veldatia.forcemanager2.rest.response.dialer.ExternalAppInfo;
import com.veldatia.forcemanager2.rest.response.dialer.InstalledPackageInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

/**
 * Static holder of the caller tracker app status. Screens read it through mAppStatus, and
 * checkCallTrackerStatus and callerTrackerStatusReceiver are what change it.
 */
public class CallerIdManager {

    public static final String TAG = "CallerIdManager";

    public static final int APP_STATUS_ERROR = -1;
    public static final int APP_STATUS_NO_INSTALLED = 0;
    public static final int APP_STATUS_FIRST_INSTALL = 1;
    public static final int APP_STATUS_NO_UPDATED = 2;
    public static final int APP_STATUS_PERMISSIONS_NOT_ENABLED = 3;
    public static final int APP_STATUS_SYNC_ERROR = 4;
    public static final int APP_STATUS_OK = 5;

    public static final String EXTRA_BUNDLE_KEYS = "keys";

    public static BroadcastReceiver permissionReceiver = new callerTrackerStatusReceiver();

    /**
     * Starts at APP_STATUS_ERROR until a check or a broadcast sets a real status. LiveData
     * setValue must run on the main thread.
     */
    public static MutableLiveData<Integer> mAppStatus = new MutableLiveData<>(APP_STATUS_ERROR);
    /**
     * Set only by checkCallTrackerStatus. While it is null, isSamePackage rejects every broadcast.
     */
    private static ExternalAppInfo externalAppInfo = null;
    private static Boolean syncError = false;

    private static Lazy<DialerManager> managerLazy = KoinJavaComponent.inject(DialerManager.class);

    private CallerIdManager() {

    }

    /**
     * The phone log runs only when Settings reports that a caller id sync is due.
     */
    public static void syncCallerIdIfNeeded(Context context) {
        // Log used phones on background
        if (Settings.needToSyncCallerId(context)) {
            IntentManager.getLogPhoneCall(context);
        }
    }

    /**
     * Reads the version code of the caller tracker package.
     * @param context application context
     * @return version, returns "-1" if package not obtained
     */

    public static String getVersionToSendToBackend(Context context) {

        // For an installed version code of 42 this returns "42".
        InstalledPackageInfo info = UtilsFunctions.getInstalledPackageInfo(context, "com.veldatia.forcemanager.callerid");

        if (info == null) {
            return "-1";
        } else {
            return  info.getmVersionCode() + "";
        }

    }

    /**
     * Returns if a Package name is the same that CallerId External App or not
     * @param intent that comes from a Broadcast Receiver
     * @return if package is the same or not
     */

    private static Boolean isSamePackage(Intent intent){
        // Broadcasts without a "package" extra are ignored.
        if (intent.getStringExtra("package") == null) {
            return false;
        } else {
            String packageName = intent.getStringExtra("package");
            return packageName != null && externalAppInfo != null && packageName.equals(externalAppInfo.getmPackageName());
        }
    }

    /**
     * Execute a flow path depending on callerIdStatus
     * Start monitoring installed app
     * Start monitoring callerIdStatus after update app or permissions
     * @param context application context
     */

    public static void checkCallTrackerStatus(Context context) {
        List<ExternalAppInfo> externalApps = Settings.getExternalAppInfos(context);
        try {

            // Only the first settings entry for the caller tracker package is kept. If none
            // matches, externalAppInfo keeps its previous value. Any exception, such as a null
            // list or a null package name, is only printed.
            if (externalApps.stream().anyMatch(m -> m.getmPackageName().equals("com.veldatia.forcemanager.callerid"))) {
              externalAppInfo = externalApps.stream().filter(m -> m.getmPackageName().equals("com.veldatia.forcemanager.callerid")).findFirst().get();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (externalAppInfo != null) {
            InstalledPackageInfo info = UtilsFunctions.getInstalledPackageInfo(context, externalAppInfo.getmPackageName());

            if (info == null) { // package not installed
                // When the package is not installed, a pending first-install flag reports
                // FIRST_INSTALL and anything else reports NO_INSTALLED.
                if (Settings.getFirstInstallCallTracker(context)) { // first install
                    mAppStatus.setValue(APP_STATUS_FIRST_INSTALL);
                } else { // no first install
                    mAppStatus.setValue(APP_STATUS_NO_INSTALLED);
                }
            } else {// package install
                // The first-install flag is cleared once the package is seen, so a later uninstall
                // reports NO_INSTALLED.
                if (Settings.getFirstInstallCallTracker(context)) {
                    Settings.setFirstInstallCallTracker(context, false);
                }
                // With version 10 installed and a minimum of 12, this gives NO_UPDATED, while
                // equal versions pass. On the passing path the status is not set here; it is left
                // for the package's reply to callerTrackerStatusReceiver.
                if (info.getmVersionCode() < externalAppInfo.getMinVersion()) {
                    mAppStatus.setValue(APP_STATUS_NO_UPDATED);
                } else {
                    // start monitoring callId permissions using update message from external package
                    ExternalAppsManager.checkPermissions(context, externalAppInfo.getmPackageName());
                }
            }

        }

    }

    /**
     * Change MutableLiveData depending on isSamePackage(), needUpdate, keys.
     */

    public static class callerTrackerStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Precedence is needUpdate, then missing permission keys, then the sync error flag.
            // Broadcasts from other packages change nothing.
            if (isSamePackage(intent)) {
                if (intent.getBooleanExtra("needUpdate",false)) {
                    mAppStatus.setValue(APP_STATUS_NO_UPDATED);
                } else {
                    String[] keys = intent.getStringArrayExtra(EXTRA_BUNDLE_KEYS);
                    // A non-empty key list means some permission is still off. A null or empty
                    // list counts as all enabled.
                    if (keys != null && keys.length > 0) {
                        mAppStatus.setValue(APP_STATUS_PERMISSIONS_NOT_ENABLED);
                    } else {
                        if (syncError) {
                            mAppStatus.setValue(APP_STATUS_SYNC_ERROR);
                        } else {
                            mAppStatus.setValue(APP_STATUS_OK);
                        }
                    }
                }
            }
        }
    }

    public static int getCallerIdStatus() {
        return mAppStatus.getValue();
    }

    public static ExternalAppInfo getExternalAppInfo() {
        return externalAppInfo;
    }

    /**
     * Stores the sync error flag and resets the status to OK
     * @param syncError whether the last sync failed
     */

    public static void setSyncError(Boolean syncError) {
        // The flag is only consulted on the next receiver broadcast. Until then the status shows
        // OK.
        CallerIdManager.syncError = syncError;
        mAppStatus.setValue(APP_STATUS_OK);
    }

    /**
     * Check if has permissions
     * @param context application context
     * @return true if incoming call information is enabled or calls can be reported
     */

    public static Boolean callTrackerPermissionsOk(Context context) {
        // Either the incomingCallInformation parameter or the reportar_llamadas permission is
        // enough.
        return Settings.getParameterBoolean(context, "incomingCallInformation") ||
                Settings.getPermissionValue(context, "reportar_llamadas");
    }

    @IntDef({APP_STATUS_ERROR, APP_STATUS_NO_INSTALLED, APP_STATUS_NO_UPDATED, APP_STATUS_PERMISSIONS_NOT_ENABLED, APP_STATUS_SYNC_ERROR, APP_STATUS_OK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ExternalAppStatus {}

}
