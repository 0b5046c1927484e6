/*
 * Binds the views of the widget_user_kpi_dashboard_one_row_circular layout, whose root is a
 * KpiRowWidget, to typed public fields. Both inflate overloads end in bind, which looks up each
 * required child by id in a fixed order. It then either builds the binding through the private
 * constructor or throws, naming the first id it could not find. The root view is exposed twice,
 * through getRoot() and through vgKpiRowWidget, and both refer to the same object. Callers reach
 * the trophy, header, message, progress ring and KPI texts through the fields once bind has
 * succeeded.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
 * Instances come only from inflate or bind because the constructor is private, and bind builds one
 * only when every required view was found, so no field is ever null.
 */
public final class WidgetUserKpiDashboardOneRowCircularBinding implements ViewBinding {
  /**
   * Kept private and handed out by getRoot; it is the same view object that bind also stores in
   * vgKpiRowWidget.
   */
  @NonNull
  private final KpiRowWidget rootView;

  @NonNull
  public final ImageView ivKpiTrophy;

  @NonNull
  public final RelativeLayout kpiDashboardHeader;

  @NonNull
  public final CustomTextView kpiDashboardMessage;

  @NonNull
  public final View kpiDashboardTitleSeparator;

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
  public final LinearLayout vgKpiBodyInfo;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so vgKpiRowWidget and
   * getRoot() return one and the same object.
   */
  @NonNull
  public final KpiRowWidget vgKpiRowWidget;

  @NonNull
  public final LinearLayout vgRowKpiCompletedInfoLayout;

  @NonNull
  public final LinearLayout vgRowKpiTeamTimeTypes;

  /**
   * Stores the views exactly as passed and does no checks of its own; bind has already rejected
   * any missing view before calling it.
   */
  private WidgetUserKpiDashboardOneRowCircularBinding(@NonNull KpiRowWidget rootView,
      @NonNull ImageView ivKpiTrophy, @NonNull RelativeLayout kpiDashboardHeader,
      @NonNull CustomTextView kpiDashboardMessage, @NonNull View kpiDashboardTitleSeparator,
      @NonNull ConstraintLayout kpiPercentageLayout, @NonNull RoundProgressView progressbar,
      @NonNull CustomTextView tvRowKpiCompleted, @NonNull CustomTextView tvRowKpiMax,
      @NonNull CustomTextView tvRowKpiPercentage, @NonNull CustomTextView tvWidgetKpiRowPeriod,
      @NonNull CustomTextView tvWidgetKpiRowTeam, @NonNull CustomTextView tvWidgetKpiRowTitle,
      @NonNull LinearLayout vgKpiBodyInfo, @NonNull KpiRowWidget vgKpiRowWidget,
      @NonNull LinearLayout vgRowKpiCompletedInfoLayout,
      @NonNull LinearLayout vgRowKpiTeamTimeTypes) {
    this.rootView = rootView;
    this.ivKpiTrophy = ivKpiTrophy;
    this.kpiDashboardHeader = kpiDashboardHeader;
    this.kpiDashboardMessage = kpiDashboardMessage;
    this.kpiDashboardTitleSeparator = kpiDashboardTitleSeparator;
    this.kpiPercentageLayout = kpiPercentageLayout;
    this.progressbar = progressbar;
    this.tvRowKpiCompleted = tvRowKpiCompleted;
    this.tvRowKpiMax = tvRowKpiMax;
    this.tvRowKpiPercentage = tvRowKpiPercentage;
    this.tvWidgetKpiRowPeriod = tvWidgetKpiRowPeriod;
    this.tvWidgetKpiRowTeam = tvWidgetKpiRowTeam;
    this.tvWidgetKpiRowTitle = tvWidgetKpiRowTitle;
    this.vgKpiBodyInfo = vgKpiBodyInfo;
    this.vgKpiRowWidget = vgKpiRowWidget;
    this.vgRowKpiCompletedInfoLayout = vgRowKpiCompletedInfoLayout;
    this.vgRowKpiTeamTimeTypes = vgRowKpiTeamTimeTypes;
  }

  /**
   * Narrows the ViewBinding return type to KpiRowWidget, so callers can use the custom widget
   * without casting.
   */
  @Override
  @NonNull
  public KpiRowWidget getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the root are not turned into layout
   * params, and the view stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static WidgetUserKpiDashboardOneRowCircularBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false and adds the view afterwards, so bind receives the
   * layout's own root; inflating with attach true would return the parent instead. The parent is
   * still passed so that the root's layout attributes become params of the parent's type. When
   * attachToParent is true the parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static WidgetUserKpiDashboardOneRowCircularBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_user_kpi_dashboard_one_row_circular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs fifteen child lookups plus one cast of the root, in field order, and stops at the first
   * view that is missing.
   */
  @NonNull
  public static WidgetUserKpiDashboardOneRowCircularBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id is set before each lookup so that, after a break, the code below reports exactly
      // this view. For example, if both tv_row_kpi_max and vg_kpi_body_info are missing,
      // tv_row_kpi_max is reported because it is checked first.
      id = R.id.iv_kpi_trophy;
      ImageView ivKpiTrophy = ViewBindings.findChildViewById(rootView, id);
      if (ivKpiTrophy == null) {
        break missingId;
      }

      id = R.id.kpi_dashboard_header;
      RelativeLayout kpiDashboardHeader = ViewBindings.findChildViewById(rootView, id);
      if (kpiDashboardHeader == null) {
        break missingId;
      }

      id = R.id.kpi_dashboard_message;
      CustomTextView kpiDashboardMessage = ViewBindings.findChildViewById(rootView, id);
      if (kpiDashboardMessage == null) {
        break missingId;
      }

      id = R.id.kpi_dashboard_title_separator;
      View kpiDashboardTitleSeparator = ViewBindings.findChildViewById(rootView, id);
      if (kpiDashboardTitleSeparator == null) {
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

      id = R.id.vg_kpi_body_info;
      LinearLayout vgKpiBodyInfo = ViewBindings.findChildViewById(rootView, id);
      if (vgKpiBodyInfo == null) {
        break missingId;
      }

      // The root is cast rather than searched for by id. This cast runs only after the thirteen
      // earlier lookups have succeeded. A root that is not a KpiRowWidget then fails with
      // ClassCastException instead of the missing-view error.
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

      // This return is reached only when all fifteen lookups found a view, so every argument is
      // non-null.
      return new WidgetUserKpiDashboardOneRowCircularBinding((KpiRowWidget) rootView, ivKpiTrophy,
          kpiDashboardHeader, kpiDashboardMessage, kpiDashboardTitleSeparator, kpiPercentageLayout,
          progressbar, tvRowKpiCompleted, tvRowKpiMax, tvRowKpiPercentage, tvWidgetKpiRowPeriod,
          tvWidgetKpiRowTeam, tvWidgetKpiRowTitle, vgKpiBodyInfo, vgKpiRowWidget,
          vgRowKpiCompletedInfoLayout, vgRowKpiTeamTimeTypes);
    }
    // This point is reached only through a break, with id holding the first missing view.
    // getResourceName turns that id into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view fails here, when bind runs, rather than later when one
    // of its fields is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
