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
import com.veldatia.forcemanager.ui.widget.custom.PasswordCustomLayoutView;

public final class FragmentSecondPageSignupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CrudTextView fragmentSecondPageSignupName;

  /**
   * This refers to the same LinearLayout as rootView and getRoot, because bind assigns the cast
   * root here rather than a looked-up child.
   */
  @NonNull
  public final LinearLayout fragmentSecondPageSignupNameContainer;

  @NonNull
  public final CustomButton fragmentSecondPageSignupNextButton;

  @NonNull
  public final PasswordCustomLayoutView fragmentSecondPageSignupPassword;

  @NonNull
  public final CrudTextView fragmentSecondPageSignupPhone;

  private FragmentSecondPageSignupBinding(@NonNull LinearLayout rootView,
      @NonNull CrudTextView fragmentSecondPageSignupName,
      @NonNull LinearLayout fragmentSecondPageSignupNameContainer,
      @NonNull CustomButton fragmentSecondPageSignupNextButton,
      @NonNull PasswordCustomLayoutView fragmentSecondPageSignupPassword,
      @NonNull CrudTextView fragmentSecondPageSignupPhone) {
    this.rootView = rootView;
    this.fragmentSecondPageSignupName = fragmentSecondPageSignupName;
    this.fragmentSecondPageSignupNameContainer = fragmentSecondPageSignupNameContainer;
    this.fragmentSecondPageSignupNextButton = fragmentSecondPageSignupNextButton;
    this.fragmentSecondPageSignupPassword = fragmentSecondPageSignupPassword;
    this.fragmentSecondPageSignupPhone = fragmentSecondPageSignupPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecondPageSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecondPageSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root, which bind expects; the parent
    // only supplies layout params, and attaching is done manually next. If attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_second_page_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecondPageSignupBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.fragment_second_page_signup_name;
      CrudTextView fragmentSecondPageSignupName = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSecondPageSignupName == null) {
        break missingId;
      }

      // This is assigned without a lookup or a null check, so id stays at the name field's id. If
      // the root is not a LinearLayout, the cast throws ClassCastException here, before the
      // button, password and phone views are checked.
      LinearLayout fragmentSecondPageSignupNameContainer = (LinearLayout) rootView;

      id = R.id.fragment_second_page_signup_next_button;
      CustomButton fragmentSecondPageSignupNextButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSecondPageSignupNextButton == null) {
        break missingId;
      }

      id = R.id.fragment_second_page_signup_password;
      PasswordCustomLayoutView fragmentSecondPageSignupPassword = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSecondPageSignupPassword == null) {
        break missingId;
      }

      id = R.id.fragment_second_page_signup_phone;
      CrudTextView fragmentSecondPageSignupPhone = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSecondPageSignupPhone == null) {
        break missingId;
      }

      // The constructor receives rootView twice, once as the root and once as the name container,
      // and both are the same LinearLayout.
      return new FragmentSecondPageSignupBinding((LinearLayout) rootView,
          fragmentSecondPageSignupName, fragmentSecondPageSignupNameContainer,
          fragmentSecondPageSignupNextButton, fragmentSecondPageSignupPassword,
          fragmentSecondPageSignupPhone);
    }
    // getResourceName converts the int id into its package:id/name form, so the message names the
    // view that is missing instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
