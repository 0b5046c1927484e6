/*
 * Binds a KpiRowWidget's views by id into its fields at construction and clears them on unbind.
 * The title, the completed and max counts and the progress bar are required. The trophy icon,
 * type, percentage, period, team, container and message views are optional, so the same binder
 * serves layouts that omit any of them.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class KpiRowWidget_ViewBinding implements Unbinder {
  private KpiRowWidget target;

  public KpiRowWidget_ViewBinding(KpiRowWidget target) {
    this(target, target);
  }

  public KpiRowWidget_ViewBinding(KpiRowWidget target, View source) {
    this.target = target;

    // Required lookups throw IllegalStateException naming the field if the id is absent or the
    // view has another class.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_widget_kpi_row_title, "field 'title'", TextView.class);
    target.mCompleted = Utils.findRequiredViewAsType(source, R.id.tv_row_kpi_completed, "field 'mCompleted'", CustomTextView.class);
    target.mCompletedMax = Utils.findRequiredViewAsType(source, R.id.tv_row_kpi_max, "field 'mCompletedMax'", CustomTextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", RoundProgressView.class);
    // Optional lookups return null when the id is not in the layout, so the widget must null-check
    // these seven fields before use. A view that has the id but is of another class still throws.
    target.mTrophyIcon = Utils.findOptionalViewAsType(source, R.id.iv_kpi_trophy, "field 'mTrophyIcon'", ImageView.class);
    target.mRowType = Utils.findOptionalViewAsType(source, R.id.tv_row_kpi_type, "field 'mRowType'", CustomTextView.class);
    target.mRowPercentage = Utils.findOptionalViewAsType(source, R.id.tv_row_kpi_percentage, "field 'mRowPercentage'", CustomTextView.class);
    target.mKpiTimeType = Utils.findOptionalViewAsType(source, R.id.tv_widget_kpi_row_period, "field 'mKpiTimeType'", CustomTextView.class);
    target.mKpiTeamType = Utils.findOptionalViewAsType(source, R.id.tv_widget_kpi_row_team, "field 'mKpiTeamType'", CustomTextView.class);
    target.mTeamTimeTypesContainer = Utils.findOptionalViewAsType(source, R.id.vg_row_kpi_team_time_types, "field 'mTeamTimeTypesContainer'", ViewGroup.class);
    target.mKpiMessage = Utils.findOptionalViewAsType(source, R.id.kpi_dashboard_message, "field 'mKpiMessage'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    KpiRowWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw. After this, all of the widget's view
    // fields, required or optional, are null.
    this.target = null;

    target.title = null;
    target.mCompleted = null;
    target.mCompletedMax = null;
    target.progressbar = null;
    target.mTrophyIcon = null;
    target.mRowType = null;
    target.mRowPercentage = null;
    target.mKpiTimeType = null;
    target.mKpiTeamType = null;
    target.mTeamTimeTypesContainer = null;
    target.mKpiMessage = null;
  }
}
