/*
 * Binds the views of a TopWidgetCampaign into the widget's fields: title, date range, days left,
 * percent text, number, type, questions and circular progress view. unbind clears all of them.
 * Every lookup is required, so a view that is missing or of the wrong class makes construction
 * throw.
 */
package com.veldatia.forcemanager.ui.widget.campaigns;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.RoundProgressView;
import com.veldatia.forcemanager.ui.widget.custom.CustomHideOnEmptyTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class TopWidgetCampaign_ViewBinding implements Unbinder {
  private TopWidgetCampaign target;

  public TopWidgetCampaign_ViewBinding(TopWidgetCampaign target) {
    // With one argument, the widget is both the target and the root searched for the views.
    this(target, target);
  }

  /**
   * Views are looked up in source in field order. The first missing one stops construction and
   * leaves the rest unassigned.
   */
  public TopWidgetCampaign_ViewBinding(TopWidgetCampaign target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.campaign_title, "field 'title'", TextView.class);
    target.range = Utils.findRequiredViewAsType(source, R.id.campaign_range, "field 'range'", TextView.class);
    target.daysLeft = Utils.findRequiredViewAsType(source, R.id.campaign_days_left, "field 'daysLeft'", TextView.class);
    target.percent = Utils.findRequiredViewAsType(source, R.id.campaign_percent, "field 'percent'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.campaign_number, "field 'number'", CustomTextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.campaign_type, "field 'type'", CustomHideOnEmptyTextView.class);
    target.questions = Utils.findRequiredViewAsType(source, R.id.campaign_questions, "field 'questions'", CustomHideOnEmptyTextView.class);
    target.circlePercent = Utils.findRequiredViewAsType(source, R.id.campaign_circleWidget, "field 'circlePercent'", RoundProgressView.class);
  }

  @Override
  public void unbind() {
    TopWidgetCampaign target = this.target;
    // Unbinding twice throws because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.range = null;
    target.daysLeft = null;
    target.percent = null;
    target.number = null;
    target.type = null;
    target.questions = null;
    target.circlePercent = null;
  }
}
