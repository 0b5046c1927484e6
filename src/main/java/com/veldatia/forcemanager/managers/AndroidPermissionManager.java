/*
 * Requests Android runtime permissions and routes their results through one shared singleton. An
 * ask call drops empty names, stores the request code and the asked list, then forwards the
 * request to an activity or fragment. When the result comes back, onPermissionResult acts only on
 * a matching code. It records the refused permissions for which the system offers no rationale,
 * then reports each asked permission to the listener, Intercom and RxBus. Last, it may open a
 * dialog that leads to the app settings screen. The ask must come before the result, because the
 * result handling reads the code and list that the ask stored.
 */
package com.veldatia.forcemanager.managers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.tracking.IntercomManager;
import com.veldatia.forcemanager.ui.RxBus;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;

public class AndroidPermissionManager {
    public static final int PERMISSION_GRANTED = PackageManager.PERMISSION_GRANTED;
    public static final int PERMISSION_DENIED = PackageManager.PERMISSION_DENIED;
    public static final String ACCESS_FINE_LOCATION_PERMISSION = "android.permission.ACCESS_FINE_LOCATION";
    public static final String ACCESS_COARSE_LOCATION_PERMISSION = "android.permission.ACCESS_COARSE_LOCATION";
    public static final String POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";
    public static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";

    public static final String READ_CONTACTS_PERMISSION = "android.permission.READ_CONTACTS";
    public static final String CAMERA_PERMISSION = "android.permission.CAMERA";
    /**
     * Request codes passed to the system. NONE is the code used by the ask overloads that take no
     * explicit code.
     */
    public final static int NONE = 0;
    public final static int LOCATION_MAP_DETAIL = 1;
    /**
     * Grant result that handlePermissionsCallback reports as never-ask-again rather than as a
     * plain denial.
     */
    public static final int PERMISSION_DENIED_APP_OP = -2;
    /**
     * Set to true by holdNeverAgainAskedPermissions and by showNeverAgainAskedPermissions. Cleared
     * by init and by either dialog button.
     */
    private boolean neverAgainAskedPermissionsDialogShown = false;
    /**
     * Permissions refused in the last matching result for which the system no longer shows a
     * rationale. Rebuilt on each matching result and read when the dialog text is built.
     */
    private ArrayList<String> neverAgainAskedPermissions = new ArrayList<>();

    public static boolean IS_READ_CALL_LOG_PERMISSION_ENABLED = false;

    private AndroidPermissionManager.OnNeverAskAgainPermissionDialogListener neverAskAgainCallback;


    public interface OnAndroidPermissionGranted {
        void onAndroidPermissionGranted(String permissionName, int requestCode);

        void onAndroidPermissionDenied(String permissionName, int requestCode);

        void onAndroidPermissionDeniedNeverAskAgain(String permissionName, int requestCode);
    }

    public interface OnAndroidPermissionMap {
        void requestAndroidMapPermission();
    }

    public interface OnNeverAskAgainPermissionDialogListener {
        void accept();

        void cancel();
    }

    /**
     * Selects the floating-button RxBus subject for grant events. Reset only at the end of
     * handlePermissionsCallback, so it lasts until a result with a matching code arrives.
     */
    private boolean isFloatingButton = false;

    public AndroidPermissionManager askPermissionsFloatingButton(AppCompatActivity activity, String... permissions) {
        isFloatingButton = true;
        return askPermissions(activity, NONE, permissions);
    }

    public AndroidPermissionManager askPermissions(AppCompatActivity activity, String... permissions) {
        return askPermissions(activity, NONE, permissions);
    }

    public AndroidPermissionManager askPermissions(Fragment fragment, String... permissions) {
        return askPermissions(fragment, NONE, permissions);
    }

    private AndroidPermissionManager askPermissions(Fragment fragment, int specialCode, String... permissions) {
        // Filtering happens before init, so the stored asked list and the array sent to the system
        // hold the same names.
        String[] removedEmpty = filter(permissions);

        init(specialCode, removedEmpty);
        // The result is delivered to the fragment, whose handler is expected to pass it on to
        // onPermissionResult with the same code.
        fragment.requestPermissions(removedEmpty, specialCode);

        return this;
    }

    public AndroidPermissionManager askPermissions(AppCompatActivity activity, int specialCode, String... permissions) {
        String[] removedEmpty = filter(permissions);

        init(specialCode, removedEmpty);
        ActivityCompat.requestPermissions(activity, removedEmpty, specialCode);

        return this;
    }

    /**
     * Keeps the order of the non-empty names, so ("", CAMERA, null) becomes [CAMERA]. An all-empty
     * input yields an empty array, not null.
     */
    private String[] filter(String[] permissions) {
        // Remove empty permissions
        List<String> removed = new ArrayList<>();
        for (String p : permissions) {
            if (!TextUtils.isEmpty(p)) {
                removed.add(p);
            }
        }
        return removed.toArray(new String[]{});
    }

    /**
     * Called on each ask. The new code and list replace those of any earlier ask that is still
     * pending, because the singleton is shared.
     */
    private void init(int specialCode, String[] permissions) {
        neverAgainAskedPermissionsDialogShown = false;

        this.code = specialCode;
        // A fixed-size list backed by the filtered array. It is only read later, through
        // contains().
        permissionAsked = Arrays.asList(permissions);
    }

    /**
     * The context must be an Activity because of the cast in the loop. A null context leaves the
     * list empty, so no dialog follows. A permission is held when it is not granted and the system
     * would not show a rationale for it.
     */
    private void holdNeverAgainAskedPermissions(Context context, String[] permissions) {
        neverAgainAskedPermissions.clear();
        if (context == null)
            return;
        for (String permission : permissions) {
            if (!AndroidPermissionCheckerManager.isPermissionGranted(context, permission)) {
                boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission);
                if (!showRationale) {
                    neverAgainAskedPermissions.add(permission);
                    neverAgainAskedPermissionsDialogShown = true;
                }
            }
        }
    }

    private static AndroidPermissionManager instance;
    private int code;
    private List<String> permissionAsked;

    /**
     * Created lazily on the first call. Every caller shares the same code, asked list and flags.
     */
    public static AndroidPermissionManager getInstance() {
        if (instance == null)
            instance = new AndroidPermissionManager();

        return instance;
    }

    /**
     * Handles the result of a permission request made through this manager.
     */
    public void onPermissionResult(Context context, int requestCode, String[] permissions, int[] grantResults, OnAndroidPermissionGranted listener) {
        // Results with any other code are ignored. With the default code NONE (0), any result that
        // also uses 0 is handled here.
        if (requestCode == code) {
            // This step must run before showNeverAgainAskedPermissions, which reads the list it
            // rebuilds.
            holdNeverAgainAskedPermissions(context, permissions);
            handlePermissionsCallback(permissions, grantResults, listener, requestCode);
            showNeverAgainAskedPermissions(context);
        }
    }

    private void handlePermissionsCallback(String[] permissions, int[] grantResults, OnAndroidPermissionGranted listener, int requestCode) {
        // Example: permissions [CAMERA, RECORD_AUDIO] with grantResults [0]. RECORD_AUDIO is
        // reported as denied here, then CAMERA is reported as granted in the loop below. Names
        // missing a result are therefore reported before the others.
        if (grantResults.length < permissions.length) {
            DebugLog.e(getClass().getSimpleName(), "grantResults array is shorter than permissions array." +
                    " permissions.length=" + permissions.length + ", grantResults.length=" + grantResults.length);
            // Permissions without a grant result are treated as denied
            for (int i = grantResults.length; i < permissions.length; i++) {
                String name = permissions[i];
                // Only names from the last ask are reported. Before any ask, permissionAsked is
                // null and nothing is reported.
                if (permissionAsked!=null && permissionAsked.contains(name)) {
                    IntercomManager.updateUserPermission(name, false);
                    RxBus.publish("PERMISSIONS_DENIED_BUS_SUBJECT", new PermissionDeniedEvent(name, requestCode));

                    listener.onAndroidPermissionDenied(name, requestCode);
                }
            }
        }


        // The bound on both lengths stops the loop at the shorter array, so a short grantResults
        // array cannot cause an index error.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            String name = permissions[i];
            int res = grantResults[i];

            // Result values other than granted, denied and PERMISSION_DENIED_APP_OP are skipped
            // and raise no event.
            if (permissionAsked!=null && permissionAsked.contains(name)) {
                if (res == PERMISSION_GRANTED) {
                    IntercomManager.updateUserPermission(name, true);
                    RxBus.publish(isFloatingButton ? "PERMISSIONS_GRANTED_FLOATING_BUTTON_BUS_SUBJECT" : "PERMISSIONS_GRANTED_BUS_SUBJECT", new PermissionGrantedEvent(name, requestCode));

                    listener.onAndroidPermissionGranted(name, requestCode);
                } else if (res == PERMISSION_DENIED_APP_OP) {
                    IntercomManager.updateUserPermission(name, false);
                    RxBus.publish("PERMISSIONS_DENIED_OP_BUS_SUBJECT", new PermissionDeniedOPEvent(name, requestCode));
                    listener.onAndroidPermissionDeniedNeverAskAgain(name, requestCode);
                } else if (res == PERMISSION_DENIED) {
                    IntercomManager.updateUserPermission(name, false);
                    RxBus.publish("PERMISSIONS_DENIED_BUS_SUBJECT", new PermissionDeniedEvent(name, requestCode));

                    listener.onAndroidPermissionDenied(name, requestCode);
                }

            }
        }
        // Reset here so that a later ordinary ask publishes grants on the regular subject.
        isFloatingButton = false;
    }

    public void showNeverAgainAskedPermissions(Context context) {
        // Needs a non-empty held list and approval from Settings. The time stored at the end of
        // this method is saved in Settings with each display.
        if (!neverAgainAskedPermissions.isEmpty() && Settings.needToShowPermissionsRationaleDialog(context)) {
            String message = getPermissionsString(context);
            DialogManager.createDialog(context,
                            StringsManager.getInAppString(context, R.string.title_permissions_modal),
                            StringsManager.getInAppString(context, R.string.helptext_permissions_modal) + " \n\n" + message,
                            false,
                            StringsManager.getInAppString(context, android.R.string.yes),
                            StringsManager.getInAppString(context, android.R.string.no),
                            "",
                            () -> {
                                // The settings screen opens before the accept callback runs, and
                                // the flag is cleared after it.
                                IntentManager.openSettingsPermissionScreen(context);
                                if (neverAskAgainCallback != null) {
                                    neverAskAgainCallback.accept();
                                }
                                neverAgainAskedPermissionsDialogShown = false;
                            }, () -> {
                                if (neverAskAgainCallback != null) {
                                    neverAskAgainCallback.cancel();
                                }
                                neverAgainAskedPermissionsDialogShown = false;
                            }, null, null, -1, null, null, null)
                    .show();

            Settings.setLastTimePermissionsRationaleDialogShowed(context, DateTime.now().getMillis());
            // The flag stays true until one of the dialog buttons clears it.
            neverAgainAskedPermissionsDialogShown = true;
        }
    }

    /**
     * Shown every time it is called, with no check, timestamp or callbacks. The cancel action does
     * nothing.
     */
    public void showLocationPermissionDialog(Context context) {
        String message = getLocationPermissionsString(context);
        DialogManager.createDialog(context,
                        StringsManager.getInAppString(context, R.string.title_permissions_modal),
                        StringsManager.getInAppString(context, R.string.helptext_permissions_modal) + " \n\n" + message,
                        false,
                        StringsManager.getInAppString(context, android.R.string.yes),
                        StringsManager.getInAppString(context, android.R.string.no),
                        "",
                        () -> IntentManager.openSettingsPermissionScreen(context), () -> {
                        }, null, null, -1, null, null, null)
                .show();
    }

    /**
     * Builds one line per held permission that is still not granted, for example "- Record audio".
     * The whole label is upper-cased and only its first character kept, then the rest is appended.
     * An empty label leaves just the newline. An unknown permission is listed by its raw name.
     */
    private String getPermissionsString(Context context) {
        StringBuilder stringBuilder = new StringBuilder();

        for (String p : neverAgainAskedPermissions) {
            if (ActivityCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                PermissionInfo permissionInfo;
                try {
                    permissionInfo = context.getPackageManager().getPermissionInfo(p, 0);
                    String permissionLabel = StringsManager.getString(context, permissionInfo.labelRes);
                    if (!TextUtils.isEmpty(permissionLabel)) {
                        stringBuilder.append("- ")
                                .append(permissionLabel.toUpperCase().charAt(0))
                                .append(permissionLabel.substring(1));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    stringBuilder.append("- ").append(p);
                    DebugLog.e(getClass().getSimpleName(), e.getMessage());
                }
                stringBuilder.append("\n");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Fine and coarse location are separated by a newline. The second entry has no trailing
     * newline.
     */
    private String getLocationPermissionsString(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        PermissionInfo permissionInfo;

        try {
            permissionInfo = context.getPackageManager().getPermissionInfo(ACCESS_FINE_LOCATION_PERMISSION, 0);
            String permissionLabel = StringsManager.getString(context, permissionInfo.labelRes);
            if (!TextUtils.isEmpty(permissionLabel)) {
                stringBuilder.append("- ")
                        .append(permissionLabel.toUpperCase().charAt(0))
                        .append(permissionLabel.substring(1));
            }
        } catch (PackageManager.NameNotFoundException e) {
            stringBuilder.append("- ").append(ACCESS_FINE_LOCATION_PERMISSION);
            DebugLog.e(getClass().getSimpleName(), e.getMessage());
        }
        stringBuilder.append("\n");

        try {
            permissionInfo = context.getPackageManager().getPermissionInfo(ACCESS_COARSE_LOCATION_PERMISSION, 0);
            String permissionLabel = StringsManager.getString(context, permissionInfo.labelRes);
            if (!TextUtils.isEmpty(permissionLabel)) {
                stringBuilder.append("- ")
                        .append(permissionLabel.toUpperCase().charAt(0))
                        .append(permissionLabel.substring(1));
            }
        } catch (PackageManager.NameNotFoundException e) {
            stringBuilder.append("- ").append(ACCESS_COARSE_LOCATION_PERMISSION);
            DebugLog.e(getClass().getSimpleName(), e.getMessage());
        }
        return stringBuilder.toString();
    }

    /**
     * Returns a single line with no trailing newline, or an empty string if the label is empty.
     */
    public String getAudioPermissionString(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        PermissionInfo permissionInfo;

        try {
            permissionInfo = context.getPackageManager().getPermissionInfo(RECORD_AUDIO, 0);
            String permissionLabel = StringsManager.getString(context, permissionInfo.labelRes);
            if (!TextUtils.isEmpty(permissionLabel)) {
                stringBuilder.append("- ")
                        .append(permissionLabel.toUpperCase().charAt(0))
                        .append(permissionLabel.substring(1));
            }
        } catch (PackageManager.NameNotFoundException e) {
            stringBuilder.append("- ").append(RECORD_AUDIO);
            DebugLog.e(getClass().getSimpleName(), e.getMessage());
        }

        return stringBuilder.toString();
    }

    public boolean isNeverAgainAskedPermissionsDialogShown() {
        return neverAgainAskedPermissionsDialogShown;
    }

    /**
     * Returns the singleton. The callback is kept across requests until it is replaced.
     */
    public AndroidPermissionManager setNeverAskAgainListener(OnNeverAskAgainPermissionDialogListener neverAskAgainCallback) {
        this.neverAskAgainCallback = neverAskAgainCallback;
        return instance;
    }

    /**
     * Checks only the name, case-insensitively, against the fine and coarse location permissions.
     * It does not check whether the permission is granted.
     */
    public static boolean isAnyLocationPermissionEnabled(String permissionName) {
        return ACCESS_FINE_LOCATION_PERMISSION.equalsIgnoreCase(permissionName) ||
                ACCESS_COARSE_LOCATION_PERMISSION.equalsIgnoreCase(permissionName);
    }
}
