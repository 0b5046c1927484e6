/*
 * Connects a GoalDetailWidget to the views of its inflated layout by looking each one up by id and
 * storing it in the widget's fields, and clears those fields again on unbind. All lookups happen
 * in the constructor, so the layout must already be inflated when it runs. Unbind may run only
 * once, and the widget's view fields are null from then on.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.UIEntityValue;
import com.veldatia.forcemanager.ui.details.widgets.UITextValue;
import com.veldatia.forcemanager.ui.widget.custom.HtmlTextView;

public final class GoalDetailWidget_ViewBinding implements Unbinder {
  private GoalDetailWidget target;

  /**
   * Uses the widget itself as the root to search, so the widget's own hierarchy must already
   * contain every id looked up below.
   */
  public GoalDetailWidget_ViewBinding(GoalDetailWidget target) {
    this(target, target);
  }

  public GoalDetailWidget_ViewBinding(GoalDetailWidget target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws IllegalStateException, naming the field given in
    // the quoted text, if the id is missing or the view is not of the given class.
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.widget_detail_goal_description, "field 'mDescription'", HtmlTextView.class);
    target.mCategory = Utils.findRequiredViewAsType(source, R.id.widget_detail_goal_category, "field 'mCategory'", UITextValue.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.widget_detail_goal_type, "field 'mType'", UITextValue.class);
    target.mAssignment = Utils.findRequiredViewAsType(source, R.id.widget_detail_goal_assignment, "field 'mAssignment'", UITextValue.class);
    target.mPeriodicity = Utils.findRequiredViewAsType(source, R.id.widget_detail_goal_periodicity, "field 'mPeriodicity'", UITextValue.class);
    target.mCreator = Utils.findRequiredViewAsType(source, R.id.widget_detail_goal_creator, "field 'mCreator'", UIEntityValue.class);
    target.mResponsible = Utils.findRequiredViewAsType(source, R.id.widget_detail_goal_responsible, "field 'mResponsible'", UIEntityValue.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.widget_detail_goal_layout, "field 'mLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    GoalDetailWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDescription = null;
    target.mCategory = null;
    target.mType = null;
    target.mAssignment = null;
    target.mPeriodicity = null;
    target.mCreator = null;
    target.mResponsible = null;
    target.mLayout = null;
  }
}
