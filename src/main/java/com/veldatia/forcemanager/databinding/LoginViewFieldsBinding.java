/*
 * Holds typed references to the email and password inputs of the login fields layout, whose root
 * is a FrameLayout. Both inflate overloads inflate without attaching, optionally add the result to
 * the parent, and hand it to bind. bind looks up each of the five children in a fixed order and
 * builds the object only when every lookup succeeds. The first lookup that comes back null stops
 * the search and is reported by its resource name.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.EditTextValidationView;
import com.veldatia.forcemanager.ui.widget.custom.PasswordCustomLayoutView;

public final class LoginViewFieldsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emailContainer;

  @NonNull
  public final LinearLayout emailPasswordContainer;

  @NonNull
  public final AppCompatTextView emailText;

  @NonNull
  public final EditTextValidationView loginText;

  @NonNull
  public final PasswordCustomLayoutView passwordCustomLayoutView;

  private LoginViewFieldsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emailContainer, @NonNull LinearLayout emailPasswordContainer,
      @NonNull AppCompatTextView emailText, @NonNull EditTextValidationView loginText,
      @NonNull PasswordCustomLayoutView passwordCustomLayoutView) {
    this.rootView = rootView;
    this.emailContainer = emailContainer;
    this.emailPasswordContainer = emailPasswordContainer;
    this.emailText = emailText;
    this.loginText = loginText;
    this.passwordCustomLayoutView = passwordCustomLayoutView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginViewFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root takes no layout params from a parent and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginViewFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_view_fields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginViewFieldsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error thrown below.
    int id;
    // The id variable always holds the lookup last tried, so after a break it names the absent
    // child; for example, if emailText is missing, id is R.id.emailText and the later children are
    // never searched.
    missingId: {
      id = R.id.emailContainer;
      LinearLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.emailPasswordContainer;
      LinearLayout emailPasswordContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailPasswordContainer == null) {
        break missingId;
      }

      id = R.id.emailText;
      AppCompatTextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.login_text;
      EditTextValidationView loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.passwordCustomLayoutView;
      PasswordCustomLayoutView passwordCustomLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (passwordCustomLayoutView == null) {
        break missingId;
      }

      // Casting rootView to FrameLayout assumes bind was given the layout's root; a view of
      // another type fails here with a ClassCastException even though all five lookups passed.
      return new LoginViewFieldsBinding((FrameLayout) rootView, emailContainer,
          emailPasswordContainer, emailText, loginText, passwordCustomLayoutView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
