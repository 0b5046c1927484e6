/*
 * Stores five views of the sync settings screen in the activity's fields and clears them on
 * unbind. These are the toolbar, the calendar and email sync rows, the stop-sync button and the
 * error banner. Every lookup is required, so a layout without one of these ids, or with the wrong
 * view type, stops construction with an exception.
 */
package com.veldatia.forcemanager.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.SingleActionBannerWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.nylas.ui.NylasCalendarSyncRowWidget;
import com.veldatia.forcemanager.ui.widget.nylas.ui.NylasEmailSyncRowWidget;

public final class NylasSyncConfigActivity_ViewBinding implements Unbinder {
    private NylasSyncConfigActivity target;

    /**
     * Searches from the window's decor view, which needs the content view to be set beforehand.
     */
    public NylasSyncConfigActivity_ViewBinding(NylasSyncConfigActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in field order, and the first missing or mistyped view throws, so later fields
     * stay unset.
     */
    public NylasSyncConfigActivity_ViewBinding(NylasSyncConfigActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.nylas_sync_config_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mNylasSyncCalendarRow = Utils.findRequiredViewAsType(source, R.id.nylas_sync_row_calendar_widget, "field 'mNylasSyncCalendarRow'", NylasCalendarSyncRowWidget.class);
        target.mNylasSyncEmailRow = Utils.findRequiredViewAsType(source, R.id.nylas_sync_row_email_widget, "field 'mNylasSyncEmailRow'", NylasEmailSyncRowWidget.class);
        target.mStopSyncButton = Utils.findRequiredViewAsType(source, R.id.bt_nylas_stop_sync, "field 'mStopSyncButton'", CustomButton.class);
        target.mSyncErrorBanner = Utils.findRequiredViewAsType(source, R.id.nylas_sync_config_error_banner, "field 'mSyncErrorBanner'", SingleActionBannerWidget.class);
    }

    @Override
    public void unbind() {
        NylasSyncConfigActivity target = this.target;
        // Guards against a double unbind; only the first call releases the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the activity no longer holds views after unbind.
        target.mToolbar = null;
        target.mNylasSyncCalendarRow = null;
        target.mNylasSyncEmailRow = null;
        target.mStopSyncButton = null;
        target.mSyncErrorBanner = null;
    }
}
