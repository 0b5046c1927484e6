/*
 * Wires the child views of a KpisWidget into its fields by resource ID and later releases them.
 * The two-argument constructor does all eleven lookups against a source view and fails fast if any
 * ID is absent or of the wrong type. unbind() may be called once; it nulls the same eleven fields
 * so the widget no longer holds its child views.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class KpisWidget_ViewBinding implements Unbinder {
  private KpisWidget target;

  public KpisWidget_ViewBinding(KpisWidget target) {
    // Uses the widget itself as the view tree to search, so the IDs must sit inside the widget's
    // own hierarchy.
    this(target, target);
  }

  public KpisWidget_ViewBinding(KpisWidget target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming this field if the ID is not
    // found, or if the found view is not a LinearLayout; a layout lacking any of these IDs stops
    // construction.
    target.mKpiRowContainer = Utils.findRequiredViewAsType(source, R.id.vg_widget_kpis_content, "field 'mKpiRowContainer'", LinearLayout.class);
    target.emptyGoalsLayout = Utils.findRequiredViewAsType(source, R.id.empty_goals_view, "field 'emptyGoalsLayout'", LinearLayout.class);
    target.mShowAllText = Utils.findRequiredViewAsType(source, R.id.tv_show_all_text, "field 'mShowAllText'", CustomTextView.class);
    target.goalsTitle = Utils.findRequiredViewAsType(source, R.id.tv_widget_kpis_title, "field 'goalsTitle'", CustomTextView.class);
    target.mAddGoal = Utils.findRequiredViewAsType(source, R.id.tv_add_goal, "field 'mAddGoal'", CustomTextView.class);
    target.mBottomButtons = Utils.findRequiredViewAsType(source, R.id.vg_bottom_buttons, "field 'mBottomButtons'", ViewGroup.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mProgressBarLite = Utils.findRequiredViewAsType(source, R.id.progressBarLite, "field 'mProgressBarLite'", ProgressBar.class);
    // Looked up without a type check, so mLineDivider is set as a plain View and any view class is
    // accepted under this ID.
    target.mLineDivider = Utils.findRequiredView(source, R.id.line, "field 'mLineDivider'");
    target.kpiDetailWidget = Utils.findRequiredViewAsType(source, R.id.vg_widget_kpi, "field 'kpiDetailWidget'", ViewGroup.class);
    // The layout must hold a UserStatisticsWidget, or a subclass of it, under this ID.
    target.userStatisticsWidget = Utils.findRequiredViewAsType(source, R.id.vg_user_statistics, "field 'userStatisticsWidget'", UserStatisticsWidget.class);
  }

  @Override
  public void unbind() {
    KpisWidget target = this.target;
    // A second unbind() finds target already null and throws, so each binding must be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding stops referencing the widget as soon as unbinding
    // starts.
    this.target = null;

    target.mKpiRowContainer = null;
    target.emptyGoalsLayout = null;
    target.mShowAllText = null;
    target.goalsTitle = null;
    target.mAddGoal = null;
    target.mBottomButtons = null;
    target.mProgressBar = null;
    target.mProgressBarLite = null;
    target.mLineDivider = null;
    target.kpiDetailWidget = null;
    target.userStatisticsWidget = null;
  }
}
