/*
 * Binds the fragment_rocket_sign_up layout, whose root is a RelativeLayout, to typed fields for
 * its Lottie animation view and its text view. Both inflate overloads lead into bind, and bind can
 * also be called on a tree that is already inflated. bind looks up each child by id and either
 * returns an instance with every field filled or throws, naming the first id it could not find.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class FragmentRocketSignUpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView fragmentRocketSignUpImage;

  @NonNull
  public final CustomTextView fragmentRocketSignUpText;

  private FragmentRocketSignUpBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView fragmentRocketSignUpImage,
      @NonNull CustomTextView fragmentRocketSignUpText) {
    this.rootView = rootView;
    this.fragmentRocketSignUpImage = fragmentRocketSignUpImage;
    this.fragmentRocketSignUpText = fragmentRocketSignUpText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRocketSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRocketSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, so bind
    // always receives the RelativeLayout; the parent only supplies layout params, and attaching is
    // done by hand next. If attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.fragment_rocket_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRocketSignUpBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.fragment_rocket_sign_up_image;
      LottieAnimationView fragmentRocketSignUpImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRocketSignUpImage == null) {
        break missingId;
      }

      id = R.id.fragment_rocket_sign_up_text;
      CustomTextView fragmentRocketSignUpText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRocketSignUpText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here instead of the missing-view error below.
      return new FragmentRocketSignUpBinding((RelativeLayout) rootView, fragmentRocketSignUpImage,
          fragmentRocketSignUpText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
