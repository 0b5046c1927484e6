/*
 * ButterKnife view binding for the rocket sign-up screen: it stores the text view and Lottie
 * animation view found in the inflated layout on the fragment and nulls them again on unbind,
 * which throws if called a second time.
 */
package com.veldatia.forcemanager.ui.fragments.signup_login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class SignUpRocketFragment_ViewBinding implements Unbinder {
  private SignUpRocketFragment target;

  public SignUpRocketFragment_ViewBinding(SignUpRocketFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class.
    target.mText = Utils.findRequiredViewAsType(source, R.id.fragment_rocket_sign_up_text, "field 'mText'", CustomTextView.class);
    target.mRocket = Utils.findRequiredViewAsType(source, R.id.fragment_rocket_sign_up_image, "field 'mRocket'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    SignUpRocketFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
    target.mRocket = null;
  }
}
