/*
 * Binds the widget_user_kpi_list_row_circular layout, whose root is a KpiRowWidget, to typed
 * fields for the progress ring, the completed, maximum and percentage texts, the title, team and
 * period texts, and a goal info group. Both inflate overloads pass the inflated root to bind. bind
 * checks ten child ids in order and builds the binding through the private constructor only if all
 * of them are present; otherwise it throws for the first one missing. Unlike the two one-row
 * bindings it has no trophy image or team-and-time group, and it adds vgInfoGoal. The root is
 * stored as both rootView and vgKpiRowWidget.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.KpiRowWidget;
import com.veldatia.forcemanager.ui.widget.RoundProgressView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

/**
 * Construction is confined to bind, so any instance a caller holds has all of its view fields
 * non-null.
 */
public final class WidgetUserKpiListRowCircularBinding implements ViewBinding {
  @NonNull
  private final KpiRowWidget rootView;

  @NonNull
  public final ConstraintLayout kpiPercentageLayout;

  @NonNull
  public final RoundProgressView progressbar;

  @NonNull
  public final CustomTextView tvRowKpiCompleted;

  @NonNull
  public final CustomTextView tvRowKpiMax;

  @NonNull
  public final CustomTextView tvRowKpiPercentage;

  @NonNull
  public final CustomTextView tvWidgetKpiRowPeriod;

  @NonNull
  public final CustomTextView tvWidgetKpiRowTeam;

  @NonNull
  public final CustomTextView tvWidgetKpiRowTitle;

  @NonNull
  public final LinearLayout vgInfoGoal;

  /**
   * Set from the root view by a cast in bind, so it and getRoot() give the same object.
   */
  @NonNull
  public final KpiRowWidget vgKpiRowWidget;

  @NonNull
  public final LinearLayout vgRowKpiCompletedInfoLayout;

  /**
   * Plain assignment of views that bind has already validated; no checks are repeated here.
   */
  private WidgetUserKpiListRowCircularBinding(@NonNull KpiRowWidget rootView,
      @NonNull ConstraintLayout kpiPercentageLayout, @NonNull RoundProgressView progressbar,
      @NonNull CustomTextView tvRowKpiCompleted, @NonNull CustomTextView tvRowKpiMax,
      @NonNull CustomTextView tvRowKpiPercentage, @NonNull CustomTextView tvWidgetKpiRowPeriod,
      @NonNull CustomTextView tvWidgetKpiRowTeam, @NonNull CustomTextView tvWidgetKpiRowTitle,
      @NonNull LinearLayout vgInfoGoal, @NonNull KpiRowWidget vgKpiRowWidget,
      @NonNull LinearLayout vgRowKpiCompletedInfoLayout) {
    this.rootView = rootView;
    this.kpiPercentageLayout = kpiPercentageLayout;
    this.progressbar = progressbar;
    this.tvRowKpiCompleted = tvRowKpiCompleted;
    this.tvRowKpiMax = tvRowKpiMax;
    this.tvRowKpiPercentage = tvRowKpiPercentage;
    this.tvWidgetKpiRowPeriod = tvWidgetKpiRowPeriod;
    this.tvWidgetKpiRowTeam = tvWidgetKpiRowTeam;
    this.tvWidgetKpiRowTitle = tvWidgetKpiRowTitle;
    this.vgInfoGoal = vgInfoGoal;
    this.vgKpiRowWidget = vgKpiRowWidget;
    this.vgRowKpiCompletedInfoLayout = vgRowKpiCompletedInfoLayout;
  }

  /**
   * Exposes the root as KpiRowWidget rather than the plain View type that ViewBinding declares.
   */
  @Override
  @NonNull
  public KpiRowWidget getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root's layout_ attributes are not applied until the caller attaches
   * the view into some container.
   */
  @NonNull
  public static WidgetUserKpiListRowCircularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Never attaches during inflation, so the result is always the layout root that bind casts;
   * attaching is done afterwards by addView. attachToParent true with a null parent fails on that
   * call.
   */
  @NonNull
  public static WidgetUserKpiListRowCircularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_user_kpi_list_row_circular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs ten id lookups and one cast of the root, in field order; the first failing lookup
   * ends the labelled block.
   */
  @NonNull
  public static WidgetUserKpiListRowCircularBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is updated before every lookup so the throw below names the first view found missing in
      // this order.
      id = R.id.kpi_percentage_layout;
      ConstraintLayout kpiPercentageLayout = ViewBindings.findChildViewById(rootView, id);
      if (kpiPercentageLayout == null) {
        break missingId;
      }

      id = R.id.progressbar;
      RoundProgressView progressbar = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_widget_kpi_row_period;
      CustomTextView tvWidgetKpiRowPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetKpiRowPeriod == null) {
        break missingId;
      }

      id = R.id.tv_widget_kpi_row_team;
      CustomTextView tvWidgetKpiRowTeam = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetKpiRowTeam == null) {
        break missingId;
      }

      id = R.id.tv_widget_kpi_row_title;
      CustomTextView tvWidgetKpiRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetKpiRowTitle == null) {
        break missingId;
      }

      id = R.id.vg_info_goal;
      LinearLayout vgInfoGoal = ViewBindings.findChildViewById(rootView, id);
      if (vgInfoGoal == null) {
        break missingId;
      }

      // Executed only after the nine lookups above succeed; a root that is not a KpiRowWidget
      // causes ClassCastException here, not the missing-view exception.
      KpiRowWidget vgKpiRowWidget = (KpiRowWidget) rootView;

      id = R.id.vg_row_kpi_completed_info_layout;
      LinearLayout vgRowKpiCompletedInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (vgRowKpiCompletedInfoLayout == null) {
        break missingId;
      }

      // Reached only when every lookup found its view.
      return new WidgetUserKpiListRowCircularBinding((KpiRowWidget) rootView, kpiPercentageLayout,
          progressbar, tvRowKpiCompleted, tvRowKpiMax, tvRowKpiPercentage, tvWidgetKpiRowPeriod,
          tvWidgetKpiRowTeam, tvWidgetKpiRowTitle, vgInfoGoal, vgKpiRowWidget,
          vgRowKpiCompletedInfoLayout);
    }
    // Entered solely through a break; getResourceName formats the first missing id as
    // package:type/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
