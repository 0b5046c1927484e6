/*
 * Binds the login-or-signup layout: a RelativeLayout root with a LinearLayout of buttons, two
 * CustomButtons, a ViewPager2 and a CirclePageIndicator. The inflate methods create the tree and
 * hand it to bind, which resolves the five children in order and stops at the first missing one.
 * The root is kept in two fields: the private rootLayout, which getRoot returns, and the public
 * rootView. Both point to the same object, so callers can reach the root through either.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CirclePageIndicator;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;

public final class ActivityLoginOrSignupBinding implements ViewBinding {
  /**
   * Returned by getRoot. It holds the same RelativeLayout as the public rootView field, because
   * bind passes the root for both constructor parameters.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout activityLoginOrSignupButtonsLayout;

  @NonNull
  public final CustomButton activityLoginOrSignupLoginButton;

  @NonNull
  public final CirclePageIndicator activityLoginOrSignupPageIndicator;

  @NonNull
  public final CustomButton activityLoginOrSignupTrialButton;

  @NonNull
  public final ViewPager2 activityLoginOrSignupViewpager;

  /**
   * Public alias of the root, set from rootView0 in bind. It is not a separate child view.
   */
  @NonNull
  public final RelativeLayout rootView;

  private ActivityLoginOrSignupBinding(@NonNull RelativeLayout rootLayout,
      @NonNull LinearLayout activityLoginOrSignupButtonsLayout,
      @NonNull CustomButton activityLoginOrSignupLoginButton,
      @NonNull CirclePageIndicator activityLoginOrSignupPageIndicator,
      @NonNull CustomButton activityLoginOrSignupTrialButton,
      @NonNull ViewPager2 activityLoginOrSignupViewpager, @NonNull RelativeLayout rootView) {
    this.rootLayout = rootLayout;
    this.activityLoginOrSignupButtonsLayout = activityLoginOrSignupButtonsLayout;
    this.activityLoginOrSignupLoginButton = activityLoginOrSignupLoginButton;
    this.activityLoginOrSignupPageIndicator = activityLoginOrSignupPageIndicator;
    this.activityLoginOrSignupTrialButton = activityLoginOrSignupTrialButton;
    this.activityLoginOrSignupViewpager = activityLoginOrSignupViewpager;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityLoginOrSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginOrSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation. addView below is the only attaching step and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login_or_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The parameter rootView is the view being bound, not the field of the same name. The field is
   * filled from this parameter's cast.
   */
  @NonNull
  public static ActivityLoginOrSignupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order decides the reported id when several children are missing: buttons layout,
      // login button, page indicator, trial button, then viewpager.
      id = R.id.activity_login_or_signup_buttons_layout;
      LinearLayout activityLoginOrSignupButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginOrSignupButtonsLayout == null) {
        break missingId;
      }

      id = R.id.activity_login_or_signup_login_button;
      CustomButton activityLoginOrSignupLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginOrSignupLoginButton == null) {
        break missingId;
      }

      id = R.id.activity_login_or_signup_page_indicator;
      CirclePageIndicator activityLoginOrSignupPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginOrSignupPageIndicator == null) {
        break missingId;
      }

      id = R.id.activity_login_or_signup_trial_button;
      CustomButton activityLoginOrSignupTrialButton = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginOrSignupTrialButton == null) {
        break missingId;
      }

      id = R.id.activity_login_or_signup_viewpager;
      ViewPager2 activityLoginOrSignupViewpager = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginOrSignupViewpager == null) {
        break missingId;
      }

      // The root is cast a second time here for the public rootView field. A root that is not a
      // RelativeLayout throws a ClassCastException at this point, after all five children were
      // found.
      RelativeLayout rootView0 = (RelativeLayout) rootView;

      return new ActivityLoginOrSignupBinding((RelativeLayout) rootView,
          activityLoginOrSignupButtonsLayout, activityLoginOrSignupLoginButton,
          activityLoginOrSignupPageIndicator, activityLoginOrSignupTrialButton,
          activityLoginOrSignupViewpager, rootView0);
    }
    // For example, if only the page indicator is missing, the first two lookups succeed and id
    // holds activity_login_or_signup_page_indicator when the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
