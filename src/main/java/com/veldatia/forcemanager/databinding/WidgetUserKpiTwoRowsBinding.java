/*
 * Binds the views of the widget_user_kpi_two_rows layout into final typed fields. The two inflate
 * overloads differ only in how they handle the parent, and both end in bind. bind resolves the
 * progress bar, the completed and max text views, the title and the completed-info layout, in that
 * order. A missing child stops the lookup and produces a NullPointerException carrying that
 * child's resource name. The fields and lookup order match the three-row binding; only the
 * inflated layout resource differs.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.KpiRowWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetUserKpiTwoRowsBinding implements ViewBinding {
  @NonNull
  private final KpiRowWidget rootView;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final CustomTextView tvRowKpiCompleted;

  @NonNull
  public final CustomTextView tvRowKpiMax;

  @NonNull
  public final CustomTextView tvWidgetKpiRowTitle;

  @NonNull
  public final LinearLayout vgRowKpiCompletedInfoLayout;

  /**
   * Private, so every instance comes from bind with all references non-null.
   */
  private WidgetUserKpiTwoRowsBinding(@NonNull KpiRowWidget rootView,
      @NonNull ProgressBar progressbar, @NonNull CustomTextView tvRowKpiCompleted,
      @NonNull CustomTextView tvRowKpiMax, @NonNull CustomTextView tvWidgetKpiRowTitle,
      @NonNull LinearLayout vgRowKpiCompletedInfoLayout) {
    this.rootView = rootView;
    this.progressbar = progressbar;
    this.tvRowKpiCompleted = tvRowKpiCompleted;
    this.tvRowKpiMax = tvRowKpiMax;
    this.tvWidgetKpiRowTitle = tvWidgetKpiRowTitle;
    this.vgRowKpiCompletedInfoLayout = vgRowKpiCompletedInfoLayout;
  }

  @Override
  @NonNull
  public KpiRowWidget getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetUserKpiTwoRowsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and its XML layout_ attributes are not
    // applied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetUserKpiTwoRowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself; addView below attaches it
    // only when asked.
    View root = inflater.inflate(R.layout.widget_user_kpi_two_rows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetUserKpiTwoRowsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // If tv_widget_kpi_row_title is absent, the first three lookups pass, id is left at the
    // title's id, and the break skips straight to the message built below.
    missingId: {
      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.tv_row_kpi_completed;
      CustomTextView tvRowKpiCompleted = ViewBindings.findChildViewById(rootView, id);
      if (tvRowKpiCompleted == null) {
        break missingId;
      }

      id = R.id.tv_row_kpi_max;
      CustomTextView tvRowKpiMax = ViewBindings.findChildViewById(rootView, id);
      if (tvRowKpiMax == null) {
        break missingId;
      }

      id = R.id.tv_widget_kpi_row_title;
      CustomTextView tvWidgetKpiRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetKpiRowTitle == null) {
        break missingId;
      }

      id = R.id.vg_row_kpi_completed_info_layout;
      LinearLayout vgRowKpiCompletedInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (vgRowKpiCompletedInfoLayout == null) {
        break missingId;
      }

      return new WidgetUserKpiTwoRowsBinding((KpiRowWidget) rootView, progressbar, tvRowKpiCompleted,
          tvRowKpiMax, tvWidgetKpiRowTitle, vgRowKpiCompletedInfoLayout);
    }
    // getResourceName yields the full name in package:id/name form, so the message identifies the
    // view without a numeric lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
