/*
 * Holds typed references to the views of the activity_all_done layout, so callers reach each child
 * without looking it up again. Both inflate overloads build the view tree from that layout and
 * hand its root to bind. bind finds every required child by id, stops at the first one that is
 * absent, and otherwise fills the holder through the private constructor. The fields are final and
 * set once, and getRoot returns the same LinearLayout that bind received.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class ActivityAllDoneBinding implements ViewBinding {
  /**
   * Always the exact view passed to bind, cast to LinearLayout there, so getRoot gives back the
   * caller's own tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton btPositive;

  @NonNull
  public final ImageView ivHeaderImage;

  @NonNull
  public final CustomTextView tvBody;

  @NonNull
  public final CustomTextView tvBody2;

  @NonNull
  public final CustomButton tvNegative;

  @NonNull
  public final CustomTextView tvTitle;

  @NonNull
  public final LinearLayout vgBottomButtons;

  @NonNull
  public final LinearLayout vgImageContainer;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private ActivityAllDoneBinding(@NonNull LinearLayout rootView, @NonNull CustomButton btPositive,
      @NonNull ImageView ivHeaderImage, @NonNull CustomTextView tvBody,
      @NonNull CustomTextView tvBody2, @NonNull CustomButton tvNegative,
      @NonNull CustomTextView tvTitle, @NonNull LinearLayout vgBottomButtons,
      @NonNull LinearLayout vgImageContainer) {
    this.rootView = rootView;
    this.btPositive = btPositive;
    this.ivHeaderImage = ivHeaderImage;
    this.tvBody = tvBody;
    this.tvBody2 = tvBody2;
    this.tvNegative = tvNegative;
    this.tvTitle = tvTitle;
    this.vgBottomButtons = vgBottomButtons;
    this.vgImageContainer = vgImageContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllDoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container; use the three-argument
    // form when the parent's params matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given: the parent only supplies layout params
    // here. Attaching separately below keeps root as the layout's own top view, whereas inflating
    // with true would return the parent instead and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_all_done, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with null this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllDoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The checks run in a fixed order and id is updated before each lookup. For example, if
    // tv_body and tv_title are both absent, the block exits at tv_body, so only that id reaches
    // the error message below.
    missingId: {
      id = R.id.bt_positive;
      // findChildViewById searches only the views beneath rootView, so a match on the root's own
      // id is not found.
      CustomButton btPositive = ViewBindings.findChildViewById(rootView, id);
      if (btPositive == null) {
        break missingId;
      }

      id = R.id.iv_header_image;
      ImageView ivHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderImage == null) {
        break missingId;
      }

      id = R.id.tv_body;
      CustomTextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tv_body2;
      CustomTextView tvBody2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBody2 == null) {
        break missingId;
      }

      id = R.id.tv_negative;
      CustomButton tvNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvNegative == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vg_bottom_buttons;
      LinearLayout vgBottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (vgBottomButtons == null) {
        break missingId;
      }

      id = R.id.vg_image_container;
      LinearLayout vgImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (vgImageContainer == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityAllDoneBinding((LinearLayout) rootView, btPositive, ivHeaderImage, tvBody,
          tvBody2, tvNegative, tvTitle, vgBottomButtons, vgImageContainer);
    }
    // Converts the numeric id into its full resource name of the form package:id/entry, so the
    // exception names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
