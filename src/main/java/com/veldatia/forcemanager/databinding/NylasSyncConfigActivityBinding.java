/*
 * Binds the nylas_sync_config_activity layout, a RelativeLayout root, to five required child
 * views: a stop button, an error banner, a toolbar and two sync row widgets. inflate creates the
 * tree detached, optionally adds it to the given parent, and passes the root to bind. bind looks
 * the children up by ID one after another and builds the holder only when all five are present;
 * otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.SingleActionBannerWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.nylas.ui.NylasCalendarSyncRowWidget;
import com.veldatia.forcemanager.ui.widget.nylas.ui.NylasEmailSyncRowWidget;

public final class NylasSyncConfigActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton btNylasStopSync;

  @NonNull
  public final SingleActionBannerWidget nylasSyncConfigErrorBanner;

  @NonNull
  public final Toolbar nylasSyncConfigToolbar;

  @NonNull
  public final NylasCalendarSyncRowWidget nylasSyncRowCalendarWidget;

  @NonNull
  public final NylasEmailSyncRowWidget nylasSyncRowEmailWidget;

  private NylasSyncConfigActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButton btNylasStopSync,
      @NonNull SingleActionBannerWidget nylasSyncConfigErrorBanner,
      @NonNull Toolbar nylasSyncConfigToolbar,
      @NonNull NylasCalendarSyncRowWidget nylasSyncRowCalendarWidget,
      @NonNull NylasEmailSyncRowWidget nylasSyncRowEmailWidget) {
    this.rootView = rootView;
    this.btNylasStopSync = btNylasStopSync;
    this.nylasSyncConfigErrorBanner = nylasSyncConfigErrorBanner;
    this.nylasSyncConfigToolbar = nylasSyncConfigToolbar;
    this.nylasSyncRowCalendarWidget = nylasSyncRowCalendarWidget;
    this.nylasSyncRowEmailWidget = nylasSyncRowEmailWidget;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NylasSyncConfigActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NylasSyncConfigActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation, so the root bound here is always this
    // layout's own RelativeLayout; attaching is done separately below and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.nylas_sync_config_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NylasSyncConfigActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing required view.
    int id;
    missingId: {
      // Lookups run in the order button, banner, toolbar, calendar row, email row. Each one
      // overwrites id before searching, so on a miss id names exactly that view: with the banner
      // and the toolbar both absent, the error reports nylas_sync_config_error_banner and the
      // toolbar is never searched.
      id = R.id.bt_nylas_stop_sync;
      CustomButton btNylasStopSync = ViewBindings.findChildViewById(rootView, id);
      if (btNylasStopSync == null) {
        break missingId;
      }

      id = R.id.nylas_sync_config_error_banner;
      SingleActionBannerWidget nylasSyncConfigErrorBanner = ViewBindings.findChildViewById(rootView, id);
      if (nylasSyncConfigErrorBanner == null) {
        break missingId;
      }

      id = R.id.nylas_sync_config_toolbar;
      Toolbar nylasSyncConfigToolbar = ViewBindings.findChildViewById(rootView, id);
      if (nylasSyncConfigToolbar == null) {
        break missingId;
      }

      id = R.id.nylas_sync_row_calendar_widget;
      NylasCalendarSyncRowWidget nylasSyncRowCalendarWidget = ViewBindings.findChildViewById(rootView, id);
      if (nylasSyncRowCalendarWidget == null) {
        break missingId;
      }

      id = R.id.nylas_sync_row_email_widget;
      NylasEmailSyncRowWidget nylasSyncRowEmailWidget = ViewBindings.findChildViewById(rootView, id);
      if (nylasSyncRowEmailWidget == null) {
        break missingId;
      }

      // All five children are non-null at this point. The root is cast last, so a root that is not
      // a RelativeLayout raises a ClassCastException only after every child lookup has passed.
      return new NylasSyncConfigActivityBinding((RelativeLayout) rootView, btNylasStopSync,
          nylasSyncConfigErrorBanner, nylasSyncConfigToolbar, nylasSyncRowCalendarWidget,
          nylasSyncRowEmailWidget);
    }
    // getResourceName turns the integer ID into its package:type/entry form for the message, using
    // the Resources of the view being bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
