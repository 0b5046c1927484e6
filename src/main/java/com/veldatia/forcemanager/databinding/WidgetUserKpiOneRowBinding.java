/*
 * Holds typed references to the views of the widget_user_kpi_one_row layout, so callers avoid
 * repeated id lookups. Both inflate overloads load that layout and hand its root to bind. bind
 * resolves every required child in a fixed order and builds the immutable binding. bind can also
 * be used alone on a view tree inflated elsewhere, but its root must be a KpiRowWidget. If any
 * child is absent, no binding is built and a NullPointerException names the first missing id.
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

public final class WidgetUserKpiOneRowBinding implements ViewBinding {
  @NonNull
  private final KpiRowWidget rootView;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final CustomTextView tvRowKpiCompleted;

  @NonNull
  public final CustomTextView tvRowKpiMax;

  @NonNull
  public final CustomTextView tvRowKpiPercentage;

  @NonNull
  public final CustomTextView tvRowKpiType;

  @NonNull
  public final CustomTextView tvWidgetKpiRowTitle;

  /**
   * Same object as rootView: bind takes it from the root cast rather than from a child lookup, so
   * the layout needs no separate id for it.
   */
  @NonNull
  public final KpiRowWidget vgKpiRowWidget;

  @NonNull
  public final LinearLayout vgRowKpiCompletedInfoLayout;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever null.
   */
  private WidgetUserKpiOneRowBinding(@NonNull KpiRowWidget rootView,
      @NonNull ProgressBar progressbar, @NonNull CustomTextView tvRowKpiCompleted,
      @NonNull CustomTextView tvRowKpiMax, @NonNull CustomTextView tvRowKpiPercentage,
      @NonNull CustomTextView tvRowKpiType, @NonNull CustomTextView tvWidgetKpiRowTitle,
      @NonNull KpiRowWidget vgKpiRowWidget, @NonNull LinearLayout vgRowKpiCompletedInfoLayout) {
    this.rootView = rootView;
    this.progressbar = progressbar;
    this.tvRowKpiCompleted = tvRowKpiCompleted;
    this.tvRowKpiMax = tvRowKpiMax;
    this.tvRowKpiPercentage = tvRowKpiPercentage;
    this.tvRowKpiType = tvRowKpiType;
    this.tvWidgetKpiRowTitle = tvWidgetKpiRowTitle;
    this.vgKpiRowWidget = vgKpiRowWidget;
    this.vgRowKpiCompletedInfoLayout = vgRowKpiCompletedInfoLayout;
  }

  @Override
  @NonNull
  public KpiRowWidget getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetUserKpiOneRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout_ attributes are not resolved against any container,
    // and the caller must add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetUserKpiOneRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent while the
    // explicit addView below does the attaching, so the view is added at most once and the
    // returned root is the layout root, not the parent.
    View root = inflater.inflate(R.layout.widget_user_kpi_one_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetUserKpiOneRowBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // Each lookup writes id before searching, so at a break id still holds the view that was not
    // found; for example, if tv_row_kpi_max is absent, the two earlier lookups succeed and the
    // exception names tv_row_kpi_max.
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

      id = R.id.tv_row_kpi_percentage;
      CustomTextView tvRowKpiPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvRowKpiPercentage == null) {
        break missingId;
      }

      id = R.id.tv_row_kpi_type;
      CustomTextView tvRowKpiType = ViewBindings.findChildViewById(rootView, id);
      if (tvRowKpiType == null) {
        break missingId;
      }

      id = R.id.tv_widget_kpi_row_title;
      CustomTextView tvWidgetKpiRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetKpiRowTitle == null) {
        break missingId;
      }

      // If the root is of any other type, this cast throws ClassCastException before the last
      // lookup runs.
      KpiRowWidget vgKpiRowWidget = (KpiRowWidget) rootView;

      id = R.id.vg_row_kpi_completed_info_layout;
      LinearLayout vgRowKpiCompletedInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (vgRowKpiCompletedInfoLayout == null) {
        break missingId;
      }

      return new WidgetUserKpiOneRowBinding((KpiRowWidget) rootView, progressbar, tvRowKpiCompleted,
          tvRowKpiMax, tvRowKpiPercentage, tvRowKpiType, tvWidgetKpiRowTitle, vgKpiRowWidget,
          vgRowKpiCompletedInfoLayout);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
