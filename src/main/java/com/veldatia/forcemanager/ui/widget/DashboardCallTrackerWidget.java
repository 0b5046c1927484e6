/*
 * Dashboard card that promotes the call tracker for one ExternalAppInfo. After the info is set,
 * the card hides itself if the user dismissed it, if the first-install setting is false, or if
 * DialerManager rejects the permissions and parameters. Tapping the card logs an event and opens
 * CallTrackerActivity. It also launches the external app automatically, at most once per process,
 * using the static flag in App that it shares with DashboardExternalAppWidget.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.databinding.WidgetCallTrackerDashboardBinding;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.TrackerMixPanelManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.ui.activity.CallTrackerActivity;
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.rest.managers.DialerManager;
import com.veldatia.forcemanager2.rest.managers.ExternalAppsManager;
import com.veldatia.forcemanager2.rest.response.dialer.ExternalAppInfo;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class DashboardCallTrackerWidget extends BaseWidget<WidgetCallTrackerDashboardBinding> {

    ExternalAppInfo mExternalAppInfo;
    /**
     * Koin resolves DialerManager lazily, on the first getValue() call in initializeWidgetStatus.
     */
    private Lazy<DialerManager> managerLazy = KoinJavaComponent.inject(DialerManager.class);

    public DashboardCallTrackerWidget(Context context) {
        super(context);
    }

    public DashboardCallTrackerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DashboardCallTrackerWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected WidgetCallTrackerDashboardBinding createViewBinding(LayoutInflater inflater) {
        // Inflates with attachToRoot true, so the layout root becomes a child of this widget.
        return WidgetCallTrackerDashboardBinding.inflate(inflater, this, true);
    }

    @Override
    protected void configViews() {
        super.configViews();
        binding.widgetExternalCloseIcon.setOnClickListener(v -> {
            onClickCloseButton();
        });
        binding.widgetCallTrackerBackground.setOnClickListener(v -> onClickWidget());

    }

    public void onClickCloseButton() {
        TrackerGlobalManager.trackEvent(getContext(), TrackedIdEventsManager.trackDashboardEvent(TrackerMixPanelManager.FB_FUNCTIONALITY.CLOSE.getTrackingName(), TrackerMixPanelManager.FB_SUBMODULE.CALL_TRACKER.getTrackingName()), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
        // Persisting this flag makes initializeWidgetStatus hide the card on every later setup,
        // not only in this session.
        Settings.setCloseButtonClickedCallerWidget(getContext(), true);
        setVisibility(GONE);
    }

    public void onClickWidget() {
        TrackerGlobalManager.trackEvent(getContext(), TrackedIdEventsManager.trackDashboardEvent(TrackerMixPanelManager.FB_FUNCTIONALITY.DISCLOSURE.getTrackingName(), TrackerMixPanelManager.FB_SUBMODULE.CALL_TRACKER.getTrackingName()), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
        // The Mixpanel disclosure event is logged before the activity starts, so it is recorded
        // even if the launch fails.
        Intent intent = CallTrackerActivity.newInstance(getContext());
        getContext().startActivity(intent);
    }

    public void setmExternalAppInfo(ExternalAppInfo mExternalAppInfo) {
        // A null argument is ignored, so the previous info stays and the status is not evaluated
        // again.
        if (mExternalAppInfo != null) {
            this.mExternalAppInfo = mExternalAppInfo;
            initializeWidgetStatus();
        }
    }

    private boolean initializeWidgetStatus() {
        // Any one of the three checks hides the card. There is no return here, so the auto-open
        // step below still runs for a hidden card.
        if (Settings.getCloseButtonClickedCallerWidget(getContext()) || !Settings.getFirstInstallCallTracker(getContext()) || !managerLazy.getValue().allPermissionsAndParametersOK(getContext(), mExternalAppInfo))
            setVisibility(GONE);

        // open caller id automatically
        if ((UtilsFunctions.getInstalledPackageInfo(getContext(), mExternalAppInfo.getmPackageName()) != null) && !App.isCallerIdInvisibleActivityLaunched) {
            // The flag is set before opening, so any later widget or call sees it and does not
            // launch the app a second time.
            App.isCallerIdInvisibleActivityLaunched = true;
            ExternalAppsManager.openApp(getContext(), "");
        }
        // The result is always true and the caller does not read it.
        return true;
    }

    @Override
    public boolean hasPermission() {
        // Always true, so the card is never gated by a permission check.
        return true;
    }

    @Override
    public void initPresenter() {

    }
}
