/*
 * Binds the metrics list layout to typed fields so a fragment can reach its analytics and reports
 * entries, their icons and containers, and a divider. inflate builds the tree from
 * R.layout.fragment_metrics_list and passes its root to bind. bind finds each child by ID in a
 * fixed order, throws on the first one missing, and otherwise calls the private constructor, so
 * every field of a binding is non-null. The root RelativeLayout is returned by getRoot() and is
 * also stored as fragmentContainer.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class FragmentMetricsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so any view class carrying this ID is accepted.
   */
  @NonNull
  public final View divisor;

  @NonNull
  public final CustomTextView folderAnalytics;

  @NonNull
  public final CustomTextView folderReports;

  /**
   * Not looked up by ID: it is the root view cast to RelativeLayout, the same object getRoot()
   * returns.
   */
  @NonNull
  public final RelativeLayout fragmentContainer;

  @NonNull
  public final ImageView iconAnalytics;

  @NonNull
  public final ImageView iconReports;

  @NonNull
  public final RelativeLayout layoutAnalytics;

  @NonNull
  public final FrameLayout layoutIconAnalytics;

  @NonNull
  public final FrameLayout layoutIconReports;

  @NonNull
  public final RelativeLayout layoutReports;

  private FragmentMetricsListBinding(@NonNull RelativeLayout rootView, @NonNull View divisor,
      @NonNull CustomTextView folderAnalytics, @NonNull CustomTextView folderReports,
      @NonNull RelativeLayout fragmentContainer, @NonNull ImageView iconAnalytics,
      @NonNull ImageView iconReports, @NonNull RelativeLayout layoutAnalytics,
      @NonNull FrameLayout layoutIconAnalytics, @NonNull FrameLayout layoutIconReports,
      @NonNull RelativeLayout layoutReports) {
    this.rootView = rootView;
    this.divisor = divisor;
    this.folderAnalytics = folderAnalytics;
    this.folderReports = folderReports;
    this.fragmentContainer = fragmentContainer;
    this.iconAnalytics = iconAnalytics;
    this.iconReports = iconReports;
    this.layoutAnalytics = layoutAnalytics;
    this.layoutIconAnalytics = layoutIconAnalytics;
    this.layoutIconReports = layoutIconReports;
    this.layoutReports = layoutReports;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMetricsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMetricsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build layout params. attach stays false so that bind receives
    // the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_metrics_list, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMetricsListBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that returns null breaks out of this labeled block to the exception path. id
    // keeps the failing ID because it is assigned before each search.
    missingId: {
      id = R.id.divisor;
      // Because the target type is View, no ClassCastException is possible here; only a missing ID
      // can fail.
      View divisor = ViewBindings.findChildViewById(rootView, id);
      if (divisor == null) {
        break missingId;
      }

      id = R.id.folderAnalytics;
      CustomTextView folderAnalytics = ViewBindings.findChildViewById(rootView, id);
      if (folderAnalytics == null) {
        break missingId;
      }

      id = R.id.folderReports;
      CustomTextView folderReports = ViewBindings.findChildViewById(rootView, id);
      if (folderReports == null) {
        break missingId;
      }

      // Casting the root here throws ClassCastException if the inflated root is not a
      // RelativeLayout, after divisor and the two folder views have been found.
      RelativeLayout fragmentContainer = (RelativeLayout) rootView;

      id = R.id.icon_analytics;
      ImageView iconAnalytics = ViewBindings.findChildViewById(rootView, id);
      if (iconAnalytics == null) {
        break missingId;
      }

      id = R.id.iconReports;
      ImageView iconReports = ViewBindings.findChildViewById(rootView, id);
      if (iconReports == null) {
        break missingId;
      }

      id = R.id.layout_analytics;
      RelativeLayout layoutAnalytics = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnalytics == null) {
        break missingId;
      }

      id = R.id.layout_icon_analytics;
      FrameLayout layoutIconAnalytics = ViewBindings.findChildViewById(rootView, id);
      if (layoutIconAnalytics == null) {
        break missingId;
      }

      id = R.id.layout_icon_reports;
      FrameLayout layoutIconReports = ViewBindings.findChildViewById(rootView, id);
      if (layoutIconReports == null) {
        break missingId;
      }

      id = R.id.layout_reports;
      RelativeLayout layoutReports = ViewBindings.findChildViewById(rootView, id);
      if (layoutReports == null) {
        break missingId;
      }

      // The root is cast once more for rootView, so rootView and fragmentContainer are the same
      // view.
      return new FragmentMetricsListBinding((RelativeLayout) rootView, divisor, folderAnalytics,
          folderReports, fragmentContainer, iconAnalytics, iconReports, layoutAnalytics,
          layoutIconAnalytics, layoutIconReports, layoutReports);
    }
    // Resolves the first missing ID into its package:id/entry name. Views later in the lookup
    // order are not checked, so only the first missing one is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
