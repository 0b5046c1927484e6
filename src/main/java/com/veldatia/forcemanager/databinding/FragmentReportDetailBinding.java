/*
 * Binds the report detail layout, whose LinearLayout root holds an included section with id
 * layout_loading_error, a report crystal widget and a report grid widget. bind resolves the three
 * children in that order and builds the binding only when all of them are present. The included
 * section is found as a plain View and wrapped in its own WidgetErrorConnectionBinding, so its
 * inner views are reached through layoutLoadingError and not through fields here. A missing child
 * makes bind throw a NullPointerException that names the first absent id.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.ReportCrystalWidget;
import com.veldatia.forcemanager.ui.widget.ReportGridWidget;

public final class FragmentReportDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding object rather than a View; the included section's views are reached through
   * it.
   */
  @NonNull
  public final WidgetErrorConnectionBinding layoutLoadingError;

  @NonNull
  public final ReportCrystalWidget widgetDetail;

  @NonNull
  public final ReportGridWidget widgetDetailGrid;

  private FragmentReportDetailBinding(@NonNull LinearLayout rootView,
      @NonNull WidgetErrorConnectionBinding layoutLoadingError,
      @NonNull ReportCrystalWidget widgetDetail, @NonNull ReportGridWidget widgetDetailGrid) {
    this.rootView = rootView;
    this.layoutLoadingError = layoutLoadingError;
    this.widgetDetail = widgetDetail;
    this.widgetDetailGrid = widgetDetailGrid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to the addView below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_report_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.layout_loading_error;
      // Fetched as a plain View because it is handed to the nested binding's bind and not cast to
      // a widget class.
      View layoutLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingError == null) {
        break missingId;
      }
      // The nested binding is created before the two widget lookups, so it is built even when a
      // later widget turns out to be missing.
      WidgetErrorConnectionBinding binding_layoutLoadingError = WidgetErrorConnectionBinding.bind(layoutLoadingError);

      id = R.id.widget_detail;
      ReportCrystalWidget widgetDetail = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetail == null) {
        break missingId;
      }

      id = R.id.widget_detail_grid;
      ReportGridWidget widgetDetailGrid = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailGrid == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the LinearLayout cast then applies to the
      // root itself.
      return new FragmentReportDetailBinding((LinearLayout) rootView, binding_layoutLoadingError,
          widgetDetail, widgetDetailGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
