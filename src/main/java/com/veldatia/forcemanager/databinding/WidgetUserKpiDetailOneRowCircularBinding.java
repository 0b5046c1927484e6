/*
 * Binds the widget_user_kpi_detail_one_row_circular layout, whose root is a KpiRowWidget, to typed
 * fields for the trophy, progress ring, KPI figures and the title, team and period texts. Both
 * inflate overloads end in bind, which checks eleven child ids in a fixed order. It then either
 * calls the private constructor or throws, naming the first id that is absent. Unlike the
 * dashboard binding it has no header, message, separator or body-info fields, so code that uses
 * those fields cannot take this binding. vgKpiRowWidget and getRoot() return the same root object.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * The private constructor means only bind, directly or through inflate, creates instances, and it
 * does so only after every required view has been found.
 */
public final class WidgetUserKpiDetailOneRowCircularBinding implements ViewBinding {
  @NonNull
  private final KpiRowWidget rootView;

  @NonNull
  public final ImageView ivKpiTrophy;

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

  /**
   * Filled by casting the root view, not by an id lookup, so it is the same object that getRoot()
   * returns.
   */
  @NonNull
  public final KpiRowWidget vgKpiRowWidget;

  @NonNull
  public final LinearLayout vgRowKpiCompletedInfoLayout;

  @NonNull
  public final LinearLayout vgRowKpiTeamTimeTypes;

  /**
   * Assigns the views without checking them; bind guarantees that each one is non-null before the
   * call.
   */
  private WidgetUserKpiDetailOneRowCircularBinding(@NonNull KpiRowWidget rootView,
      @NonNull ImageView ivKpiTrophy, @NonNull ConstraintLayout kpiPercentageLayout,
      @NonNull RoundProgressView progressbar, @NonNull CustomTextView tvRowKpiCompleted,
      @NonNull CustomTextView tvRowKpiMax, @NonNull CustomTextView tvRowKpiPercentage,
      @NonNull CustomTextView tvWidgetKpiRowPeriod, @NonNull CustomTextView tvWidgetKpiRowTeam,
      @NonNull CustomTextView tvWidgetKpiRowTitle, @NonNull KpiRowWidget vgKpiRowWidget,
      @NonNull LinearLayout vgRowKpiCompletedInfoLayout,
      @NonNull LinearLayout vgRowKpiTeamTimeTypes) {
    this.rootView = rootView;
    this.ivKpiTrophy = ivKpiTrophy;
    this.kpiPercentageLayout = kpiPercentageLayout;
    this.progressbar = progressbar;
    this.tvRowKpiCompleted = tvRowKpiCompleted;
    this.tvRowKpiMax = tvRowKpiMax;
    this.tvRowKpiPercentage = tvRowKpiPercentage;
    this.tvWidgetKpiRowPeriod = tvWidgetKpiRowPeriod;
    this.tvWidgetKpiRowTeam = tvWidgetKpiRowTeam;
    this.tvWidgetKpiRowTitle = tvWidgetKpiRowTitle;
    this.vgKpiRowWidget = vgKpiRowWidget;
    this.vgRowKpiCompletedInfoLayout = vgRowKpiCompletedInfoLayout;
    this.vgRowKpiTeamTimeTypes = vgRowKpiTeamTimeTypes;
  }

  /**
   * Returns the private root typed as KpiRowWidget, saving callers a cast.
   */
  @Override
  @NonNull
  public KpiRowWidget getRoot() {
    return rootView;
  }

  /**
   * With no parent the root's layout_ attributes are dropped, and the caller must attach the
   * returned view itself.
   */
  @NonNull
  public static WidgetUserKpiDetailOneRowCircularBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the returned view is always the layout root that bind expects,
   * then attaches it manually on request. Passing the parent lets the root's layout attributes be
   * resolved against it. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static WidgetUserKpiDetailOneRowCircularBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_user_kpi_detail_one_row_circular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up eleven children in field order and casts the root; the first missing child ends the
   * labelled block.
   */
  @NonNull
  public static WidgetUserKpiDetailOneRowCircularBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Setting id ahead of each lookup is what lets the throw below name the exact view that
      // broke the block; the first absent id in this order is the one reported.
      id = R.id.iv_kpi_trophy;
      ImageView ivKpiTrophy = ViewBindings.findChildViewById(rootView, id);
      if (ivKpiTrophy == null) {
        break missingId;
      }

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

      // The cast runs only after the nine preceding lookups succeed; a root of another type fails
      // here with ClassCastException rather than the missing-view exception.
      KpiRowWidget vgKpiRowWidget = (KpiRowWidget) rootView;

      id = R.id.vg_row_kpi_completed_info_layout;
      LinearLayout vgRowKpiCompletedInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (vgRowKpiCompletedInfoLayout == null) {
        break missingId;
      }

      id = R.id.vg_row_kpi_team_time_types;
      LinearLayout vgRowKpiTeamTimeTypes = ViewBindings.findChildViewById(rootView, id);
      if (vgRowKpiTeamTimeTypes == null) {
        break missingId;
      }

      // Reachable only if none of the eleven lookups broke out, so every argument is present.
      return new WidgetUserKpiDetailOneRowCircularBinding((KpiRowWidget) rootView, ivKpiTrophy,
          kpiPercentageLayout, progressbar, tvRowKpiCompleted, tvRowKpiMax, tvRowKpiPercentage,
          tvWidgetKpiRowPeriod, tvWidgetKpiRowTeam, tvWidgetKpiRowTitle, vgKpiRowWidget,
          vgRowKpiCompletedInfoLayout, vgRowKpiTeamTimeTypes);
    }
    // Only a break reaches this point; id still holds the missing view's id, and getResourceName
    // converts it into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
