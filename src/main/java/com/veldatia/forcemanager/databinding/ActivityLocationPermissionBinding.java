/*
 * Binds the activity_location_permission layout, rooted at a RelativeLayout, to seven child views.
 * These are a CustomButton, an ImageView, three CustomTextViews and two LinearLayouts. The inflate
 * overloads create the tree and delegate to bind. bind checks each id in declaration order and
 * either returns a binding holding all seven views or throws on the first absent one.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class ActivityLocationPermissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Set once in the constructor and never reassigned; each field is guaranteed non-null because
   * bind refuses to construct otherwise.
   */
  @NonNull
  public final CustomButton btPositive;

  @NonNull
  public final ImageView ivHeaderImage;

  @NonNull
  public final CustomTextView tvBody;

  @NonNull
  public final CustomTextView tvBody2;

  @NonNull
  public final CustomTextView tvTitle;

  @NonNull
  public final LinearLayout vgBottomButtons;

  @NonNull
  public final LinearLayout vgImageContainer;

  private ActivityLocationPermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButton btPositive, @NonNull ImageView ivHeaderImage,
      @NonNull CustomTextView tvBody, @NonNull CustomTextView tvBody2,
      @NonNull CustomTextView tvTitle, @NonNull LinearLayout vgBottomButtons,
      @NonNull LinearLayout vgImageContainer) {
    this.rootView = rootView;
    this.btPositive = btPositive;
    this.ivHeaderImage = ivHeaderImage;
    this.tvBody = tvBody;
    this.tvBody2 = tvBody2;
    this.tvTitle = tvTitle;
    this.vgBottomButtons = vgBottomButtons;
    this.vgImageContainer = vgImageContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching is decided only by attachToParent below; passing
    // true there with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_location_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationPermissionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is updated before every lookup so the code after the block can report which view was
      // missing; the checks stop at the first failure.
      id = R.id.bt_positive;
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

      // Built only when all seven views resolved. The RelativeLayout cast fails with
      // ClassCastException for a root of another class.
      return new ActivityLocationPermissionBinding((RelativeLayout) rootView, btPositive,
          ivHeaderImage, tvBody, tvBody2, tvTitle, vgBottomButtons, vgImageContainer);
    }
    // A missing view ends in NullPointerException with its full resource name, e.g.
    // com.veldatia.forcemanager:id/tv_body2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
