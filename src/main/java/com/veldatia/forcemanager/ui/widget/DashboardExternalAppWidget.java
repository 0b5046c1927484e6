/*
 * Dashboard card that tracks one external app's state: not installed, outdated, missing
 * permissions, or fine. setmExternalAppInfo first asks DialerManager whether setup is acceptable,
 * then compares the installed version code with the required minimum. It either shows an install
 * or update prompt, or hides itself as CLOSED while asking the app for its permission status. A
 * broadcast receiver registered right afterwards waits for the reply for the same package and
 * either shows a permissions prompt or keeps the card hidden. The receiver is unregistered on
 * detach, and a static flag in App keeps the auto-open to once per process.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.WidgetExternalAppDashboardBinding;
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.rest.managers.DialerManager;
import com.veldatia.forcemanager2.rest.managers.ExternalAppsManager;
import com.veldatia.forcemanager2.rest.response.dialer.ExternalAppInfo;
import com.veldatia.forcemanager2.rest.response.dialer.InstalledPackageInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class DashboardExternalAppWidget extends BaseWidget<WidgetExternalAppDashboardBinding> {

    /**
     * With SOURCE retention only lint uses this, to check that setExternalAppStatus gets one of
     * the four constants; nothing is checked at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({APP_STATUS_NO_INSTALLED,
            APP_STATUS_NO_UPDATED,
            APP_STATUS_PERMISSIONS_NOT_ENABLED,
            APP_STATUS_CLOSED})
    public @interface ExternalAppStatus {
    }

    public static final int APP_STATUS_NO_INSTALLED = 0;
    public static final int APP_STATUS_NO_UPDATED = 1;
    public static final int APP_STATUS_PERMISSIONS_NOT_ENABLED = 2;
    public static final int APP_STATUS_CLOSED = 3;
    /**
     * Extra carrying a string array; a non-empty array moves the card to the permissions prompt.
     */
    private static final String EXTRA_BUNDLE_KEYS = "keys";
    /**
     * Last status passed to setExternalAppStatus; nothing in this class reads it back.
     */
    int mAppStatus;
    ExternalAppInfo mExternalAppInfo;
    private Lazy<DialerManager> managerLazy = KoinJavaComponent.inject(DialerManager.class);
    /**
     * Null until initializeWidgetReceivers runs, and replaced on each later call.
     */
    private BroadcastReceiver mBroadcastReceiver;

    public DashboardExternalAppWidget(Context context) {
        super(context);
    }

    public DashboardExternalAppWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DashboardExternalAppWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected WidgetExternalAppDashboardBinding createViewBinding(LayoutInflater inflater) {
        return WidgetExternalAppDashboardBinding.inflate(inflater, this, true);
    }

    public void setExternalAppStatus(@ExternalAppStatus int appStatus) {
        this.mAppStatus = appStatus;
        // A value outside the four constants is stored but leaves the views unchanged.
        switch (appStatus) {
            case APP_STATUS_NO_INSTALLED:
                configAppNoInstalled();
                break;
            case APP_STATUS_NO_UPDATED:
                configAppNoUpdated();
                break;
            case APP_STATUS_PERMISSIONS_NOT_ENABLED:
                configAppPermissionsNotEnabled();
                break;
            case APP_STATUS_CLOSED:
                // CLOSED also serves as the provisional hidden state while the permissions reply
                // is pending.
                setVisibility(GONE);
                // open caller id automatically
                if (!App.isCallerIdInvisibleActivityLaunched) {
                    // Setting the flag before opening stops later widgets, including the call
                    // tracker card, from launching the app again.
                    App.isCallerIdInvisibleActivityLaunched = true;
                    ExternalAppsManager.openApp(getContext(), "");
                }
                break;
        }
    }

    private void configAppNoInstalled() {
        // install the app
        setVisibility(VISIBLE);
        // Requires mExternalAppInfo to be non-null. The click lambda reads it at click time, so a
        // later setmExternalAppInfo changes the URL opened.
        binding.widgetExternalAppDashboardTitle.setTextKey(R.string.key_label_install_this, mExternalAppInfo.getmName());
        binding.widgetExternalAppBackground.setOnClickListener(v -> UtilsFunctions.openBrowser(getContext(), mExternalAppInfo.getmUrl()));
    }

    private void configAppNoUpdated() {
        // update the app
        setVisibility(VISIBLE);
        binding.widgetExternalAppDashboardTitle.setTextKey(R.string.key_label_update_this, mExternalAppInfo.getmName());
        binding.widgetExternalAppBackground.setOnClickListener(v -> UtilsFunctions.openBrowser(getContext(), mExternalAppInfo.getmUrl()));
    }

    private void configAppPermissionsNotEnabled() {
        // view to enable permissions
        setVisibility(VISIBLE);
        binding.widgetExternalAppDashboardTitle.setTextKey(R.string.key_label_update_permissions, mExternalAppInfo.getmName());
        // Opens the external app itself by package name, so the user can grant the permissions
        // there.
        binding.widgetExternalAppBackground.setOnClickListener(v -> ExternalAppsManager.openApp(getContext(), mExternalAppInfo.getmPackageName()));
    }

    @Override
    protected void onDetachedFromWindow() {
        // The catch covers the case where the receiver was never registered or was already
        // removed; it logs instead of crashing the detach.
        try {
            if (getContext() != null) {
                getContext().unregisterReceiver(mBroadcastReceiver);
            }
        } catch (IllegalArgumentException e) {
            DebugLog.e(getClass().getSimpleName(), e.getMessage());
        }
        super.onDetachedFromWindow();
    }

    public void setmExternalAppInfo(ExternalAppInfo mExternalAppInfo) {
        // A null argument is ignored and changes nothing.
        if (mExternalAppInfo != null) {
            this.mExternalAppInfo = mExternalAppInfo;
            // Receivers are only set up when DialerManager accepted the setup; a failed check
            // leaves no listener.
            if (initializeWidgetStatus()) {
                initializeWidgetReceivers();
            }
        }
    }

    private boolean initializeWidgetStatus() {
        // On failure the card hides and returns false, so setmExternalAppInfo skips registering
        // the receiver.
        if (!managerLazy.getValue().allPermissionsAndParametersOK(getContext(), mExternalAppInfo)) {
            setVisibility(GONE);
            return false;
        }
        InstalledPackageInfo installedPackageInfo = UtilsFunctions.getInstalledPackageInfo(getContext(), mExternalAppInfo.getmPackageName());
        if (installedPackageInfo == null) {
            // App is not installed
            setExternalAppStatus(APP_STATUS_NO_INSTALLED);
        } else {
            // For example, installed version 40 with minimum 42 gives NO_UPDATED, while 42 against
            // 42 goes on to the permission check.
            if (installedPackageInfo.getmVersionCode() < mExternalAppInfo.getMinVersion()) {
                // App need to be updated
                setExternalAppStatus(APP_STATUS_NO_UPDATED);
            } else {
                // App is installed, verify permissions
                ExternalAppsManager.checkPermissions(getContext(), mExternalAppInfo.getmPackageName());
                // Set status as CLOSED until the permissions info is received
                setExternalAppStatus(APP_STATUS_CLOSED);
            }
        }
        return true;
    }

    private void initializeWidgetReceivers() {
        // Dropping the previous receiver keeps repeated setmExternalAppInfo calls from stacking
        // several listeners on this card.
        if (mBroadcastReceiver != null) {
            try {
                getContext().unregisterReceiver(mBroadcastReceiver);
            } catch (IllegalArgumentException e) {
                DebugLog.e(getClass().getSimpleName(), e.getMessage());
            }
        }
        IntentFilter filterSendAllowPermissions = new IntentFilter("com.forcemanager.floating.view.actions.sendPermissionsInfo");
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Every card sees this broadcast action, so the package filter makes each card
                // react only to its own app's reply.
                if (isSamePackage(intent)) {
                    String[] keys = intent.getStringArrayExtra(EXTRA_BUNDLE_KEYS);
                    // A reply without the keys extra is ignored, and the card keeps its current
                    // state.
                    if (keys == null) {
                        return;
                    }
                    // Even one key, for example a one-element array, shows the permissions prompt.
                    // An empty array hides the card without updating mAppStatus.
                    if (keys.length > 0) {
                        // Set permissions not allowed
                        setExternalAppStatus(APP_STATUS_PERMISSIONS_NOT_ENABLED);
                    } else {
                        // Everything is ok, so set gone the dashboard item
                        setVisibility(GONE);
                    }
                }
            }
        };
        // Registered as exported, so broadcasts sent by the external app, a separate package, can
        // reach it.
        ContextCompat.registerReceiver(getContext(), mBroadcastReceiver, filterSendAllowPermissions, ContextCompat.RECEIVER_EXPORTED);
    }

    private boolean isSamePackage(Intent intent) {
        // Returns true only when the "package" extra exactly equals this card's package name; a
        // null intent or a missing extra gives false.
        if ((intent != null) && (intent.getStringExtra("package") != null)) {
            String act = intent.getStringExtra("package");
            if (act != null && act.equals(mExternalAppInfo.getmPackageName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPermission() {
        return true;
    }

    @Override
    public void initPresenter() {

    }
}
