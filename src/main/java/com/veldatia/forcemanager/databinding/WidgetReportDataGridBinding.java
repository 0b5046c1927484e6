/*
 * Binds the widget_report_data_grid layout, whose LinearLayout root holds a loading panel, a
 * ReportGridListViewWidget under the id normalview, a params panel, a ProgressBar and a
 * ReportParamsWidget. inflate builds the tree and hands its root to bind; bind can also be called
 * on a tree inflated elsewhere. Each required child is looked up by id in a fixed order, and the
 * first one absent ends binding with an exception naming it.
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
import com.veldatia.forcemanager.ui.widget.ReportGridListViewWidget;
import com.veldatia.forcemanager.ui.widget.ReportParamsWidget;

public final class WidgetReportDataGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout loading;

  /**
   * Shares the normalview id with the crystal binding but is typed ReportGridListViewWidget, so a
   * plain LinearLayout under that id would fail the cast in bind.
   */
  @NonNull
  public final ReportGridListViewWidget normalview;

  @NonNull
  public final LinearLayout paramsview;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ReportParamsWidget reportParamsWidget;

  private WidgetReportDataGridBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout loading,
      @NonNull ReportGridListViewWidget normalview, @NonNull LinearLayout paramsview,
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
  public static WidgetReportDataGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetReportDataGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so the inflater returns the layout root, not the parent;
    // attaching is left to addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_report_data_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetReportDataGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.normalview;
      // The lookup result is cast to the declared type, so a type mismatch surfaces here as
      // ClassCastException rather than through the missing-id path.
      ReportGridListViewWidget normalview = ViewBindings.findChildViewById(rootView, id);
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
      ReportParamsWidget reportParamsWidget = ViewBindings.findChildViewById(rootView, id);
      if (reportParamsWidget == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new WidgetReportDataGridBinding((LinearLayout) rootView, loading, normalview, paramsview,
          progressBar, reportParamsWidget);
    }
    // Example: if only report_params_widget is absent, the four earlier lookups succeed, id ends
    // as R.id.report_params_widget and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
