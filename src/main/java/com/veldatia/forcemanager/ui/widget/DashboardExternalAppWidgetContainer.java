/*
 * Card that rebuilds its list of external-app cards from the ExternalAppInfo entries stored in
 * Settings. For each entry it adds either the call tracker card or a generic external-app card.
 * Each child runs its own status checks in setmExternalAppInfo before it is added. Afterwards the
 * container sets its own visibility from how many children it holds.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.databinding.WidgetDashboardExternalAppsContainerBinding;
import com.veldatia.forcemanager.managers.CallerIdManager;
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.rest.response.dialer.ExternalAppInfo;

public class DashboardExternalAppWidgetContainer extends BaseWidget<WidgetDashboardExternalAppsContainerBinding> {
    android.view.ViewGroup mExternalAppsContainer;


    public DashboardExternalAppWidgetContainer(Context context) {
        super(context);
    }

    public DashboardExternalAppWidgetContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DashboardExternalAppWidgetContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected WidgetDashboardExternalAppsContainerBinding createViewBinding(LayoutInflater inflater) {
        return WidgetDashboardExternalAppsContainerBinding.inflate(inflater, this, true);
    }

    public void clearExternalApps() {
        // Removed children are detached, which lets any DashboardExternalAppWidget that was
        // attached unregister its broadcast receiver.
        binding.widgetExternalAppsContainerBody.removeAllViews();
    }

    public void autoFillExternalAppsFromSettings() {
        // Clearing first means repeated calls replace the list instead of appending duplicates.
        clearExternalApps();
        for (ExternalAppInfo externalAppInfo : Settings.getExternalAppInfos(getContext())) {
            // the call tracker item only appears if the caller id app is not installed
            if (externalAppInfo.getmPackageName().equals("com.veldatia.forcemanager.callerid") && CallerIdManager.callTrackerPermissionsOk(getContext()) && !UtilsFunctions.isAppInstalled(getContext(), "com.veldatia.forcemanager.callerid")) {
                DashboardCallTrackerWidget mDashboardCallTrackerWidget = new DashboardCallTrackerWidget(getContext());
                // The info is set before addView, so the status checks, including any self-hiding,
                // run while the child is still detached.
                mDashboardCallTrackerWidget.setmExternalAppInfo(externalAppInfo);
                binding.widgetExternalAppsContainerBody.addView(mDashboardCallTrackerWidget);
            } else {
                DashboardExternalAppWidget dashboardItem = new DashboardExternalAppWidget(getContext());
                dashboardItem.setmExternalAppInfo(externalAppInfo);
                binding.widgetExternalAppsContainerBody.addView(dashboardItem);
            }
        }
        // Set GONE if there aren't external apps
        setVisibility(binding.widgetExternalAppsContainerBody.getChildCount() == 0 ? GONE : VISIBLE);
    }

    @Override
    public boolean hasPermission() {
        // Always true, so the container is never hidden by a permission check.
        return true;
    }

    @Override
    public void initPresenter() {

    }
}
