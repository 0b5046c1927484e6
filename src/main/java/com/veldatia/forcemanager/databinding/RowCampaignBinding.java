/*
 * Gives typed access to the views of an inflated campaign row: title area, image, description,
 * progress arc with its percentage text, status, days, type, questions and a separator. Both
 * inflate methods inflate the layout and hand its root to bind. bind resolves every child in a
 * fixed order and builds the instance only when all are present. The separator is wrapped in a
 * nested RowSeparatorBinding. The final fields are set once in the private constructor, so each
 * instance stays tied to the tree it was built from, and a missing child ends in a
 * NullPointerException naming its resource.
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
import com.veldatia.forcemanager.ui.widget.RoundProgressView;
import com.veldatia.forcemanager.ui.widget.custom.CustomHideOnEmptyTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.custom.HtmlTextView;

public final class RowCampaignBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; the constructor receives it already cast to LinearLayout by
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerTitle;

  /**
   * Typed by the layout as a ConstraintLayout, whatever its name says; the lookup below assigns it
   * to that type.
   */
  @NonNull
  public final ConstraintLayout relativeLayout2;

  @NonNull
  public final LinearLayout rowCampaignBottomContainer;

  @NonNull
  public final CustomTextView rowCampaignDays;

  @NonNull
  public final HtmlTextView rowCampaignDesc;

  @NonNull
  public final ImageView rowCampaignImage;

  @NonNull
  public final RoundProgressView rowCampaignPercentArc;

  @NonNull
  public final CustomTextView rowCampaignPercentNumber;

  @NonNull
  public final CustomHideOnEmptyTextView rowCampaignQuestions;

  @NonNull
  public final CustomTextView rowCampaignStatus;

  @NonNull
  public final CustomTextView rowCampaignTitle;

  @NonNull
  public final CustomHideOnEmptyTextView rowCampaignType;

  /**
   * Nested binding built from the separator child, so its inner views are reached through this
   * field, not by a new lookup.
   */
  @NonNull
  public final RowSeparatorBinding rowSeparator;

  private RowCampaignBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerTitle, @NonNull ConstraintLayout relativeLayout2,
      @NonNull LinearLayout rowCampaignBottomContainer, @NonNull CustomTextView rowCampaignDays,
      @NonNull HtmlTextView rowCampaignDesc, @NonNull ImageView rowCampaignImage,
      @NonNull RoundProgressView rowCampaignPercentArc,
      @NonNull CustomTextView rowCampaignPercentNumber,
      @NonNull CustomHideOnEmptyTextView rowCampaignQuestions,
      @NonNull CustomTextView rowCampaignStatus, @NonNull CustomTextView rowCampaignTitle,
      @NonNull CustomHideOnEmptyTextView rowCampaignType,
      @NonNull RowSeparatorBinding rowSeparator) {
    this.rootView = rootView;
    this.containerTitle = containerTitle;
    this.relativeLayout2 = relativeLayout2;
    this.rowCampaignBottomContainer = rowCampaignBottomContainer;
    this.rowCampaignDays = rowCampaignDays;
    this.rowCampaignDesc = rowCampaignDesc;
    this.rowCampaignImage = rowCampaignImage;
    this.rowCampaignPercentArc = rowCampaignPercentArc;
    this.rowCampaignPercentNumber = rowCampaignPercentNumber;
    this.rowCampaignQuestions = rowCampaignQuestions;
    this.rowCampaignStatus = rowCampaignStatus;
    this.rowCampaignTitle = rowCampaignTitle;
    this.rowCampaignType = rowCampaignType;
    this.rowSeparator = rowSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCampaignBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCampaignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved against it.
    // attachToParent then adds the root by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_campaign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCampaignBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Each child is looked up in turn, and id is updated before the lookup so that a break leaves
    // it on the failing child. If both rowCampaignImage and rowCampaignTitle are missing, the
    // block stops at R.id.row_campaign_image and the title is never checked.
    missingId: {
      id = R.id.container_title;
      LinearLayout containerTitle = ViewBindings.findChildViewById(rootView, id);
      if (containerTitle == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      // The generic lookup is assigned to ConstraintLayout, so a view of another type under this
      // id throws ClassCastException at this assignment rather than at the null check.
      ConstraintLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.row_campaign_bottom_container;
      LinearLayout rowCampaignBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowCampaignBottomContainer == null) {
        break missingId;
      }

      id = R.id.row_campaign_days;
      CustomTextView rowCampaignDays = ViewBindings.findChildViewById(rootView, id);
      if (rowCampaignDays == null) {
        break missingId;
      }

      id = R.id.row_campaign_desc;
      HtmlTextView rowCampaignDesc = ViewBindings.findChildViewById(rootView, id);
      if (rowCampaignDesc == null) {
        break missingId;
      }

      id = R.id.row_campaign_image;
      ImageView rowCampaignImage = ViewBindings.findChildViewById(rootView, id);
      if (rowCampaignImage == null) {
        break missingId;
      }

      id = R.id.row_campaign_percent_arc;
      RoundProgressView rowCampaignPercentArc = ViewBindings.findChildViewById(rootView, id);
      if (rowCampaignPercentArc == null) {
        break missingId;
      }

      id = R.id.row_campaign_percent_number;
      CustomTextView rowCampaignPercentNumber = ViewBindings.findChildViewById(rootView, id);
      if (rowCampaignPercentNumber == null) {
        break missingId;
      }

      id = R.id.row_campaign_questions;
      CustomHideOnEmptyTextView rowCampaignQuestions = ViewBindings.findChildViewById(rootView, id);
      if (rowCampaignQuestions == null) {
        break missingId;
      }

      id = R.id.row_campaign_status;
      CustomTextView rowCampaignStatus = ViewBindings.findChildViewById(rootView, id);
      if (rowCampaignStatus == null) {
        break missingId;
      }

      id = R.id.row_campaign_title;
      CustomTextView rowCampaignTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowCampaignTitle == null) {
        break missingId;
      }

      id = R.id.row_campaign_type;
      CustomHideOnEmptyTextView rowCampaignType = ViewBindings.findChildViewById(rootView, id);
      if (rowCampaignType == null) {
        break missingId;
      }

      id = R.id.row_separator;
      View rowSeparator = ViewBindings.findChildViewById(rootView, id);
      if (rowSeparator == null) {
        break missingId;
      }
      // The separator is bound only after it is found, and the view itself is not kept; the
      // constructor receives the nested binding in its place.
      RowSeparatorBinding binding_rowSeparator = RowSeparatorBinding.bind(rowSeparator);

      // The argument order must match the constructor's parameter list. Many of these share the
      // CustomTextView type, so swapping two of them still compiles but wires the wrong views.
      return new RowCampaignBinding((LinearLayout) rootView, containerTitle, relativeLayout2,
          rowCampaignBottomContainer, rowCampaignDays, rowCampaignDesc, rowCampaignImage,
          rowCampaignPercentArc, rowCampaignPercentNumber, rowCampaignQuestions, rowCampaignStatus,
          rowCampaignTitle, rowCampaignType, binding_rowSeparator);
    }
    // Runs only after a break, when id holds the first missing child. getResourceName gives the
    // full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
