/*
 * Binds the activity_demo_request layout, rooted at a RelativeLayout, to eleven typed child views.
 * These are three CustomButtons, four CustomTextViews, an ImageView, a CircleImageView, a
 * LinearLayout and a RelativeLayout. The inflate overloads create the tree and defer to bind. bind
 * looks up each id in declaration order and stops with the resource name of the first one absent.
 * The binding only caches references and sets no text, listeners or visibility, so the code using
 * it owns all view state.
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
import com.veldatia.forcemanager.ui.widget.CircleImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class ActivityDemoRequestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and assigned once in the constructor. The same view instance is
   * returned for the binding's lifetime, and re-inflating yields a new binding rather than
   * updating this one.
   */
  @NonNull
  public final CustomButton activityDemoRequestAddPhone;

  @NonNull
  public final ImageView activityDemoRequestBack;

  @NonNull
  public final CustomTextView activityDemoRequestBody;

  @NonNull
  public final CustomButton activityDemoRequestButton;

  @NonNull
  public final CustomTextView activityDemoRequestCharge;

  @NonNull
  public final LinearLayout activityDemoRequestInfoLayout;

  @NonNull
  public final CustomButton activityDemoRequestModifyPhone;

  @NonNull
  public final CustomTextView activityDemoRequestName;

  @NonNull
  public final CustomTextView activityDemoRequestPhone;

  @NonNull
  public final RelativeLayout activityDemoRequestPhoneLayout;

  @NonNull
  public final CircleImageView activityDemoRequestUserPhoto;

  /**
   * Stores the references without checks; their non-null state is guaranteed by bind, the only
   * caller.
   */
  private ActivityDemoRequestBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButton activityDemoRequestAddPhone,
      @NonNull ImageView activityDemoRequestBack, @NonNull CustomTextView activityDemoRequestBody,
      @NonNull CustomButton activityDemoRequestButton,
      @NonNull CustomTextView activityDemoRequestCharge,
      @NonNull LinearLayout activityDemoRequestInfoLayout,
      @NonNull CustomButton activityDemoRequestModifyPhone,
      @NonNull CustomTextView activityDemoRequestName,
      @NonNull CustomTextView activityDemoRequestPhone,
      @NonNull RelativeLayout activityDemoRequestPhoneLayout,
      @NonNull CircleImageView activityDemoRequestUserPhoto) {
    this.rootView = rootView;
    this.activityDemoRequestAddPhone = activityDemoRequestAddPhone;
    this.activityDemoRequestBack = activityDemoRequestBack;
    this.activityDemoRequestBody = activityDemoRequestBody;
    this.activityDemoRequestButton = activityDemoRequestButton;
    this.activityDemoRequestCharge = activityDemoRequestCharge;
    this.activityDemoRequestInfoLayout = activityDemoRequestInfoLayout;
    this.activityDemoRequestModifyPhone = activityDemoRequestModifyPhone;
    this.activityDemoRequestName = activityDemoRequestName;
    this.activityDemoRequestPhone = activityDemoRequestPhone;
    this.activityDemoRequestPhoneLayout = activityDemoRequestPhoneLayout;
    this.activityDemoRequestUserPhoto = activityDemoRequestUserPhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDemoRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDemoRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that only the addView below attaches the root, and only when
    // attachToParent is true; that path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_demo_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDemoRequestBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these checks decides which name is reported when several views are missing.
      // With both activity_demo_request_add_phone and activity_demo_request_user_photo absent, the
      // message names add_phone because its check runs first.
      id = R.id.activity_demo_request_add_phone;
      CustomButton activityDemoRequestAddPhone = ViewBindings.findChildViewById(rootView, id);
      if (activityDemoRequestAddPhone == null) {
        break missingId;
      }

      id = R.id.activity_demo_request_back;
      ImageView activityDemoRequestBack = ViewBindings.findChildViewById(rootView, id);
      if (activityDemoRequestBack == null) {
        break missingId;
      }

      id = R.id.activity_demo_request_body;
      CustomTextView activityDemoRequestBody = ViewBindings.findChildViewById(rootView, id);
      if (activityDemoRequestBody == null) {
        break missingId;
      }

      id = R.id.activity_demo_request_button;
      CustomButton activityDemoRequestButton = ViewBindings.findChildViewById(rootView, id);
      if (activityDemoRequestButton == null) {
        break missingId;
      }

      id = R.id.activity_demo_request_charge;
      CustomTextView activityDemoRequestCharge = ViewBindings.findChildViewById(rootView, id);
      if (activityDemoRequestCharge == null) {
        break missingId;
      }

      id = R.id.activity_demo_request_info_layout;
      LinearLayout activityDemoRequestInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityDemoRequestInfoLayout == null) {
        break missingId;
      }

      id = R.id.activity_demo_request_modify_phone;
      CustomButton activityDemoRequestModifyPhone = ViewBindings.findChildViewById(rootView, id);
      if (activityDemoRequestModifyPhone == null) {
        break missingId;
      }

      id = R.id.activity_demo_request_name;
      CustomTextView activityDemoRequestName = ViewBindings.findChildViewById(rootView, id);
      if (activityDemoRequestName == null) {
        break missingId;
      }

      id = R.id.activity_demo_request_phone;
      CustomTextView activityDemoRequestPhone = ViewBindings.findChildViewById(rootView, id);
      if (activityDemoRequestPhone == null) {
        break missingId;
      }

      id = R.id.activity_demo_request_phone_layout;
      RelativeLayout activityDemoRequestPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityDemoRequestPhoneLayout == null) {
        break missingId;
      }

      id = R.id.activity_demo_request_user_photo;
      // CircleImageView is a project class; a plain ImageView under this id would fail the generic
      // cast with ClassCastException.
      CircleImageView activityDemoRequestUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (activityDemoRequestUserPhoto == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The cast requires a RelativeLayout root.
      return new ActivityDemoRequestBinding((RelativeLayout) rootView,
          activityDemoRequestAddPhone, activityDemoRequestBack, activityDemoRequestBody,
          activityDemoRequestButton, activityDemoRequestCharge, activityDemoRequestInfoLayout,
          activityDemoRequestModifyPhone, activityDemoRequestName, activityDemoRequestPhone,
          activityDemoRequestPhoneLayout, activityDemoRequestUserPhoto);
    }
    // getResourceName turns the numeric id into package:type/entry form, for example
    // com.veldatia.forcemanager:id/activity_demo_request_charge. It throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
