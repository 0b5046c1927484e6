/*
 * Binds the widget_report_crystal layout: a LinearLayout root containing three LinearLayout panels
 * (loading, normalview, paramsview), a ProgressBar and a ReportParamsWidget. Views come either
 * from inflate, which inflates the layout and then calls bind, or from bind alone on an existing
 * tree. bind resolves the five ids in order and throws on the first one missing, so every
 * constructed instance carries all five views.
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
import com.veldatia.forcemanager.ui.widget.ReportParamsWidget;

public final class WidgetReportCrystalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout loading;

  /**
   * A LinearLayout here, while the data-grid binding types the same id as
   * ReportGridListViewWidget; each binding casts the lookup result to its own declared type.
   */
  @NonNull
  public final LinearLayout normalview;

  @NonNull
  public final LinearLayout paramsview;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ReportParamsWidget reportParamsWidget;

  private WidgetReportCrystalBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout loading,
      @NonNull LinearLayout normalview, @NonNull LinearLayout paramsview,
      @NonNull ProgressBar progressBar, @NonNull ReportParamsWidget reportParamsWidget) {
    this.rootView = rootView;
    this.loading = loading;
    this.normalview = normalview;
    this.paramsview = paramsview;
    this.progressBar = progressBar;
    this.reportParamsWidget = reportParamsWidget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetReportCrystalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetReportCrystalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag stays false and the optional addView below attaches, so bind
    // always gets the layout root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_report_crystal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetReportCrystalBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the return, so the exception code after it runs only when
    // a view is missing.
    missingId: {
      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.normalview;
      LinearLayout normalview = ViewBindings.findChildViewById(rootView, id);
      if (normalview == null) {
        break missingId;
      }

      id = R.id.paramsview;
      LinearLayout paramsview = ViewBindings.findChildViewById(rootView, id);
      if (paramsview == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.report_params_widget;
      // findChildViewById returns a generic type, so a view with this id that is not a
      // ReportParamsWidget throws ClassCastException at this assignment instead of taking the
      // missing-id path.
      ReportParamsWidget reportParamsWidget = ViewBindings.findChildViewById(rootView, id);
      if (reportParamsWidget == null) {
        break missingId;
      }

      return new WidgetReportCrystalBinding((LinearLayout) rootView, loading, normalview, paramsview,
          progressBar, reportParamsWidget);
    }
    // id holds the last id tried, which is the first one missing, e.g. R.id.paramsview if loading
    // and normalview exist but paramsview does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
