/*
 * Binds the task dashboard card layout to typed references: a circle widget with its percent label
 * and container, an arrow, a right-hand container, and three texts. `inflate` creates the views
 * and delegates to `bind`. `bind` fetches each child by id, treats the `CardView` root itself as
 * the `cvWidget` entry, and throws naming the first id it cannot find. A returned binding
 * therefore has all nine public fields non-null.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.campaigns.CircleWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetTaskDashboardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CircleWidget campaignCircleWidget;

  @NonNull
  public final CustomTextView campaignPercent;

  @NonNull
  public final FrameLayout circleContainer;

  @NonNull
  public final CardView cvWidget;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final RelativeLayout rightContainer;

  @NonNull
  public final CustomTextView tvAddNew;

  @NonNull
  public final CustomTextView tvBadge;

  @NonNull
  public final CustomTextView tvMessage;

  private WidgetTaskDashboardBinding(@NonNull CardView rootView,
      @NonNull CircleWidget campaignCircleWidget, @NonNull CustomTextView campaignPercent,
      @NonNull FrameLayout circleContainer, @NonNull CardView cvWidget, @NonNull ImageView ivArrow,
      @NonNull RelativeLayout rightContainer, @NonNull CustomTextView tvAddNew,
      @NonNull CustomTextView tvBadge, @NonNull CustomTextView tvMessage) {
    this.rootView = rootView;
    this.campaignCircleWidget = campaignCircleWidget;
    this.campaignPercent = campaignPercent;
    this.circleContainer = circleContainer;
    this.cvWidget = cvWidget;
    this.ivArrow = ivArrow;
    this.rightContainer = rightContainer;
    this.tvAddNew = tvAddNew;
    this.tvBadge = tvBadge;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTaskDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTaskDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can compute matching layout params. Attachment
    // happens through `addView` alone, so `attachToParent` true requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_task_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTaskDashboardBinding bind(@NonNull View rootView) {
    int id;
    // On any break, `id` still holds the id that failed. Lookups run in field order, so with both
    // `campaign_percent` and `tv_badge` absent the error names `campaign_percent`.
    missingId: {
      id = R.id.campaign_circleWidget;
      CircleWidget campaignCircleWidget = ViewBindings.findChildViewById(rootView, id);
      if (campaignCircleWidget == null) {
        break missingId;
      }

      id = R.id.campaign_percent;
      CustomTextView campaignPercent = ViewBindings.findChildViewById(rootView, id);
      if (campaignPercent == null) {
        break missingId;
      }

      id = R.id.circle_container;
      FrameLayout circleContainer = ViewBindings.findChildViewById(rootView, id);
      if (circleContainer == null) {
        break missingId;
      }

      // `cvWidget` is the root itself rather than a looked-up child, so it and `getRoot()` return
      // the same object. The cast sits between lookups, so a non-`CardView` root throws
      // `ClassCastException` only after the first three children were found.
      CardView cvWidget = (CardView) rootView;

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.right_container;
      RelativeLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.tv_add_new;
      CustomTextView tvAddNew = ViewBindings.findChildViewById(rootView, id);
      if (tvAddNew == null) {
        break missingId;
      }

      id = R.id.tv_badge;
      CustomTextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tv_message;
      CustomTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The root is cast again for the private root field, giving the same instance as `cvWidget`.
      return new WidgetTaskDashboardBinding((CardView) rootView, campaignCircleWidget,
          campaignPercent, circleContainer, cvWidget, ivArrow, rightContainer, tvAddNew, tvBadge,
          tvMessage);
    }
    // Resolves the failing id to its resource name so the exception identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
