/*
 * Binds the goal drill-down screen's views into the fragment in one constructor pass and reverses
 * each assignment in unbind. Every lookup is required, so a layout that lacks any of these ids, or
 * has a view of another type under one of them, makes construction throw. The error message names
 * the field.
 */
package com.veldatia.forcemanager.ui.fragments.goals.ui;

import android.view.View;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class GoalDrilldownFragment_ViewBinding implements Unbinder {
  private GoalDrilldownFragment target;

  public GoalDrilldownFragment_ViewBinding(GoalDrilldownFragment target, View source) {
    this.target = target;

    // Lookups run in order and stop at the first failure. If the third view is missing, the first
    // two fields are already assigned and the rest keep their earlier values.
    target.mGoalCardView = Utils.findRequiredViewAsType(source, R.id.card_view_goal, "field 'mGoalCardView'", CardView.class);
    target.mNestedScrollview = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollview'", NestedScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_drilldown, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoDataText = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mNoDataText'", CustomTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    GoalDrilldownFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a second unbind call fails at the check above rather
    // than clearing the fields twice.
    this.target = null;

    target.mGoalCardView = null;
    target.mNestedScrollview = null;
    target.mRecyclerView = null;
    target.mNoDataText = null;
    target.progressBar = null;
  }
}
