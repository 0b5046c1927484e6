/*
 * Holds typed references to the views of the widget_user_kpi_2or3_rows_circular layout, whose root
 * is itself a KpiRowWidget. The inflate overloads build the layout and pass its root to bind. bind
 * looks up seven child views by id, throws on the first missing one and records the root under a
 * second field as well. getRoot and vgKpiRowWidget return that same KpiRowWidget instance.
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
import com.veldatia.forcemanager.ui.widget.CapitalizedTextView;
import com.veldatia.forcemanager.ui.widget.KpiRowWidget;
import com.veldatia.forcemanager.ui.widget.RoundProgressView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetUserKpi2or3RowsCircularBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot with its type narrowed to KpiRowWidget; it is the same
   * object as vgKpiRowWidget.
   */
  @NonNull
  private final KpiRowWidget rootView;

  @NonNull
  public final RoundProgressView progressbar;

  @NonNull
  public final CustomTextView tvRowKpiCompleted;

  @NonNull
  public final CustomTextView tvRowKpiMax;

  @NonNull
  public final CapitalizedTextView tvWidgetKpiRowPeriod;

  @NonNull
  public final CapitalizedTextView tvWidgetKpiRowTeam;

  @NonNull
  public final CustomTextView tvWidgetKpiRowTitle;

  /**
   * Same object as rootView; bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final KpiRowWidget vgKpiRowWidget;

  @NonNull
  public final LinearLayout vgRowKpiCompletedInfoLayout;

  private WidgetUserKpi2or3RowsCircularBinding(@NonNull KpiRowWidget rootView,
      @NonNull RoundProgressView progressbar, @NonNull CustomTextView tvRowKpiCompleted,
      @NonNull CustomTextView tvRowKpiMax, @NonNull CapitalizedTextView tvWidgetKpiRowPeriod,
      @NonNull CapitalizedTextView tvWidgetKpiRowTeam, @NonNull CustomTextView tvWidgetKpiRowTitle,
      @NonNull KpiRowWidget vgKpiRowWidget, @NonNull LinearLayout vgRowKpiCompletedInfoLayout) {
    this.rootView = rootView;
    this.progressbar = progressbar;
    this.tvRowKpiCompleted = tvRowKpiCompleted;
    this.tvRowKpiMax = tvRowKpiMax;
    this.tvWidgetKpiRowPeriod = tvWidgetKpiRowPeriod;
    this.tvWidgetKpiRowTeam = tvWidgetKpiRowTeam;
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
  public static WidgetUserKpi2or3RowsCircularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetUserKpi2or3RowsCircularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards makes bind receive the
    // KpiRowWidget root rather than the parent; with attachToParent true the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.widget_user_kpi_2or3_rows_circular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetUserKpi2or3RowsCircularBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id set.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it names the absent view: with only
      // tv_row_kpi_max missing, the first two checks pass and the message ends in
      // id/tv_row_kpi_max.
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

      id = R.id.tv_widget_kpi_row_period;
      CapitalizedTextView tvWidgetKpiRowPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetKpiRowPeriod == null) {
        break missingId;
      }

      id = R.id.tv_widget_kpi_row_team;
      CapitalizedTextView tvWidgetKpiRowTeam = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetKpiRowTeam == null) {
        break missingId;
      }

      id = R.id.tv_widget_kpi_row_title;
      CustomTextView tvWidgetKpiRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetKpiRowTitle == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only below the given view and skips the view
      // itself, so the root's own id could not be found by lookup and the root is cast instead.
      // This cast and the one in the return throw ClassCastException if the layout root is not a
      // KpiRowWidget.
      KpiRowWidget vgKpiRowWidget = (KpiRowWidget) rootView;

      id = R.id.vg_row_kpi_completed_info_layout;
      LinearLayout vgRowKpiCompletedInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (vgRowKpiCompletedInfoLayout == null) {
        break missingId;
      }

      // Passes the root twice, once as the private rootView and once as the public vgKpiRowWidget,
      // so both fields hold the same instance.
      return new WidgetUserKpi2or3RowsCircularBinding((KpiRowWidget) rootView, progressbar,
          tvRowKpiCompleted, tvRowKpiMax, tvWidgetKpiRowPeriod, tvWidgetKpiRowTeam,
          tvWidgetKpiRowTitle, vgKpiRowWidget, vgRowKpiCompletedInfoLayout);
    }
    // getResourceName yields the package:type/entry form of the stored id for the message; an id
    // unknown to these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
