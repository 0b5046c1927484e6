/*
 * Holds typed references to the eight child views of the widget_top_campaign layout, so callers
 * can reach them without repeated findViewById calls. Either inflate overload creates the layout
 * and passes its root to bind. bind looks each view up by id and stops at the first one that is
 * absent. bind also works on a root inflated elsewhere, and getRoot returns the ConstraintLayout
 * under which every field was found.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.RoundProgressView;
import com.veldatia.forcemanager.ui.widget.custom.CustomHideOnEmptyTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetTopCampaignBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and reached through getRoot, which narrows the
   * ViewBinding return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundProgressView campaignCircleWidget;

  @NonNull
  public final TextView campaignDaysLeft;

  @NonNull
  public final CustomTextView campaignNumber;

  @NonNull
  public final TextView campaignPercent;

  @NonNull
  public final CustomHideOnEmptyTextView campaignQuestions;

  @NonNull
  public final TextView campaignRange;

  @NonNull
  public final TextView campaignTitle;

  @NonNull
  public final CustomHideOnEmptyTextView campaignType;

  /**
   * Private, so instances come only from bind, and only after every argument has been checked for
   * null.
   */
  private WidgetTopCampaignBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundProgressView campaignCircleWidget, @NonNull TextView campaignDaysLeft,
      @NonNull CustomTextView campaignNumber, @NonNull TextView campaignPercent,
      @NonNull CustomHideOnEmptyTextView campaignQuestions, @NonNull TextView campaignRange,
      @NonNull TextView campaignTitle, @NonNull CustomHideOnEmptyTextView campaignType) {
    this.rootView = rootView;
    this.campaignCircleWidget = campaignCircleWidget;
    this.campaignDaysLeft = campaignDaysLeft;
    this.campaignNumber = campaignNumber;
    this.campaignPercent = campaignPercent;
    this.campaignQuestions = campaignQuestions;
    this.campaignRange = campaignRange;
    this.campaignTitle = campaignTitle;
    this.campaignType = campaignType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTopCampaignBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container until a caller
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTopCampaignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params from
    // it while still returning the layout root, which bind needs. Attaching is then done by hand,
    // and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.widget_top_campaign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTopCampaignBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id set.
    int id;
    missingId: {
      // Each id is assigned before its lookup so a break leaves id naming the absent view: a
      // layout without campaign_days_left passes the first check and exits at the second with id
      // equal to R.id.campaign_days_left.
      id = R.id.campaign_circleWidget;
      RoundProgressView campaignCircleWidget = ViewBindings.findChildViewById(rootView, id);
      if (campaignCircleWidget == null) {
        break missingId;
      }

      id = R.id.campaign_days_left;
      TextView campaignDaysLeft = ViewBindings.findChildViewById(rootView, id);
      if (campaignDaysLeft == null) {
        break missingId;
      }

      id = R.id.campaign_number;
      CustomTextView campaignNumber = ViewBindings.findChildViewById(rootView, id);
      if (campaignNumber == null) {
        break missingId;
      }

      id = R.id.campaign_percent;
      TextView campaignPercent = ViewBindings.findChildViewById(rootView, id);
      if (campaignPercent == null) {
        break missingId;
      }

      id = R.id.campaign_questions;
      CustomHideOnEmptyTextView campaignQuestions = ViewBindings.findChildViewById(rootView, id);
      if (campaignQuestions == null) {
        break missingId;
      }

      id = R.id.campaign_range;
      TextView campaignRange = ViewBindings.findChildViewById(rootView, id);
      if (campaignRange == null) {
        break missingId;
      }

      id = R.id.campaign_title;
      TextView campaignTitle = ViewBindings.findChildViewById(rootView, id);
      if (campaignTitle == null) {
        break missingId;
      }

      id = R.id.campaign_type;
      CustomHideOnEmptyTextView campaignType = ViewBindings.findChildViewById(rootView, id);
      if (campaignType == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root throws
      // ClassCastException here rather than the missing-view error.
      return new WidgetTopCampaignBinding((ConstraintLayout) rootView, campaignCircleWidget,
          campaignDaysLeft, campaignNumber, campaignPercent, campaignQuestions, campaignRange,
          campaignTitle, campaignType);
    }
    // getResourceName gives the id in package:type/entry form, so the case above yields a message
    // ending in id/campaign_days_left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
