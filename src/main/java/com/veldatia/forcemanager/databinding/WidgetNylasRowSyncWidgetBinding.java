/*
 * Gives typed access to the views of the widget_nylas_row_sync_widget layout: a checkbox, a
 * right-side icon, title and subtitle texts, a container for the texts, and the LinearLayout root.
 * inflate builds the tree and passes its root to bind. bind looks up five children by ID, takes
 * the sixth field straight from the root, and throws for the first child it cannot find.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetNylasRowSyncWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox nylasSyncRowCheckbox;

  @NonNull
  public final ImageView nylasSyncRowRightIcon;

  @NonNull
  public final CustomTextView nylasSyncRowSubtitle;

  @NonNull
  public final CustomTextView nylasSyncRowTitle;

  @NonNull
  public final LinearLayout widgetNylasRowSyncTextsContainer;

  /**
   * Holds the same LinearLayout as rootView, because bind sets both from the one view it is given.
   */
  @NonNull
  public final LinearLayout widgetNylasRowSyncWidgetRootview;

  private WidgetNylasRowSyncWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox nylasSyncRowCheckbox, @NonNull ImageView nylasSyncRowRightIcon,
      @NonNull CustomTextView nylasSyncRowSubtitle, @NonNull CustomTextView nylasSyncRowTitle,
      @NonNull LinearLayout widgetNylasRowSyncTextsContainer,
      @NonNull LinearLayout widgetNylasRowSyncWidgetRootview) {
    this.rootView = rootView;
    this.nylasSyncRowCheckbox = nylasSyncRowCheckbox;
    this.nylasSyncRowRightIcon = nylasSyncRowRightIcon;
    this.nylasSyncRowSubtitle = nylasSyncRowSubtitle;
    this.nylasSyncRowTitle = nylasSyncRowTitle;
    this.widgetNylasRowSyncTextsContainer = widgetNylasRowSyncTextsContainer;
    this.widgetNylasRowSyncWidgetRootview = widgetNylasRowSyncWidgetRootview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetNylasRowSyncWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetNylasRowSyncWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is the row's LinearLayout. Attaching is done by addView
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_nylas_row_sync_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetNylasRowSyncWidgetBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The five child lookups run in this order, and id is updated before each, so the exception
      // below always names the one that was missing.
      id = R.id.nylas_sync_row_checkbox;
      AppCompatCheckBox nylasSyncRowCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (nylasSyncRowCheckbox == null) {
        break missingId;
      }

      id = R.id.nylas_sync_row_right_icon;
      ImageView nylasSyncRowRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (nylasSyncRowRightIcon == null) {
        break missingId;
      }

      id = R.id.nylas_sync_row_subtitle;
      CustomTextView nylasSyncRowSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (nylasSyncRowSubtitle == null) {
        break missingId;
      }

      id = R.id.nylas_sync_row_title;
      CustomTextView nylasSyncRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (nylasSyncRowTitle == null) {
        break missingId;
      }

      // The texts container is looked up like the other children, whereas the root's own field is
      // set from rootView below without any search.
      id = R.id.widget_nylas_row_sync_texts_container;
      LinearLayout widgetNylasRowSyncTextsContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetNylasRowSyncTextsContainer == null) {
        break missingId;
      }

      // Taken by casting instead of by lookup, so this field can never be missing. If rootView is
      // not a LinearLayout, this cast throws ClassCastException.
      LinearLayout widgetNylasRowSyncWidgetRootview = (LinearLayout) rootView;

      return new WidgetNylasRowSyncWidgetBinding((LinearLayout) rootView, nylasSyncRowCheckbox,
          nylasSyncRowRightIcon, nylasSyncRowSubtitle, nylasSyncRowTitle,
          widgetNylasRowSyncTextsContainer, widgetNylasRowSyncWidgetRootview);
    }
    // For example, with the checkbox and icon present but the subtitle absent, id holds
    // R.id.nylas_sync_row_subtitle here, and the title and container are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
