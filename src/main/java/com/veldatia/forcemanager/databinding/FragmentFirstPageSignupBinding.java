/*
 * Binds the fragment_first_page_signup layout to three typed references under a LinearLayout root.
 * Either inflate overload builds the tree and passes its root to bind, which looks up the email
 * field and the next button by id and throws a NullPointerException naming whichever is missing
 * first. fragmentFirstPageSignupNameContainer gets no lookup: bind fills it with the root itself,
 * so it and getRoot return the same object.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;

public final class FragmentFirstPageSignupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CrudTextView fragmentFirstPageSignupEmail;

  @NonNull
  public final LinearLayout fragmentFirstPageSignupNameContainer;

  @NonNull
  public final CustomButton fragmentFirstPageSignupNextButton;

  private FragmentFirstPageSignupBinding(@NonNull LinearLayout rootView,
      @NonNull CrudTextView fragmentFirstPageSignupEmail,
      @NonNull LinearLayout fragmentFirstPageSignupNameContainer,
      @NonNull CustomButton fragmentFirstPageSignupNextButton) {
    this.rootView = rootView;
    this.fragmentFirstPageSignupEmail = fragmentFirstPageSignupEmail;
    this.fragmentFirstPageSignupNameContainer = fragmentFirstPageSignupNameContainer;
    this.fragmentFirstPageSignupNextButton = fragmentFirstPageSignupNextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirstPageSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirstPageSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root; attaching is done by the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_first_page_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirstPageSignupBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.fragment_first_page_signup_email;
      // Checked first, so a layout lacking both this view and the next button reports
      // R.id.fragment_first_page_signup_email.
      CrudTextView fragmentFirstPageSignupEmail = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFirstPageSignupEmail == null) {
        break missingId;
      }

      // Cast from the root instead of found by id, so this step has no null check and never sets
      // id; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout fragmentFirstPageSignupNameContainer = (LinearLayout) rootView;

      id = R.id.fragment_first_page_signup_next_button;
      CustomButton fragmentFirstPageSignupNextButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFirstPageSignupNextButton == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so the first and third arguments are the same
      // view.
      return new FragmentFirstPageSignupBinding((LinearLayout) rootView,
          fragmentFirstPageSignupEmail, fragmentFirstPageSignupNameContainer,
          fragmentFirstPageSignupNextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
