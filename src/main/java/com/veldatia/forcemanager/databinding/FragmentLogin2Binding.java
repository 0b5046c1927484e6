/*
 * Collects the thirteen required child views of the fragment_login_2 layout, a FrameLayout root,
 * into typed final fields. The inflate overloads inflate that layout and defer to bind. bind
 * resolves each child by ID in a fixed sequence and throws naming the first one absent, so only a
 * complete set reaches the private constructor. error_line and lockView are typed only as View, so
 * callers get no type-specific methods on them.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.custom.LoginFieldsView;

public final class FragmentLogin2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView buttonAnimation;

  @NonNull
  public final CustomTextView buttonForgotPassword;

  @NonNull
  public final CustomButton buttonLogin;

  @NonNull
  public final AppCompatTextView errorField;

  /**
   * Typed only as View, so the layout element behind error_line may be any view class and the
   * binding still accepts it.
   */
  @NonNull
  public final View errorLine;

  /**
   * Declared as AppCompatButton, so the element found for imagebutton_close must be that class or
   * a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatButton imagebuttonClose;

  @NonNull
  public final ImageView imageviewLogo;

  @NonNull
  public final LinearLayout llLoginContent;

  @NonNull
  public final View lockView;

  @NonNull
  public final ImageView loginFragmentHackerLogo;

  @NonNull
  public final LoginFieldsView loginViewFields;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final CustomTextView textviewForgotPassword;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument was found.
   */
  private FragmentLogin2Binding(@NonNull FrameLayout rootView, @NonNull ImageView buttonAnimation,
      @NonNull CustomTextView buttonForgotPassword, @NonNull CustomButton buttonLogin,
      @NonNull AppCompatTextView errorField, @NonNull View errorLine,
      @NonNull AppCompatButton imagebuttonClose, @NonNull ImageView imageviewLogo,
      @NonNull LinearLayout llLoginContent, @NonNull View lockView,
      @NonNull ImageView loginFragmentHackerLogo, @NonNull LoginFieldsView loginViewFields,
      @NonNull ScrollView scrollview, @NonNull CustomTextView textviewForgotPassword) {
    this.rootView = rootView;
    this.buttonAnimation = buttonAnimation;
    this.buttonForgotPassword = buttonForgotPassword;
    this.buttonLogin = buttonLogin;
    this.errorField = errorField;
    this.errorLine = errorLine;
    this.imagebuttonClose = imagebuttonClose;
    this.imageviewLogo = imageviewLogo;
    this.llLoginContent = llLoginContent;
    this.lockView = lockView;
    this.loginFragmentHackerLogo = loginFragmentHackerLogo;
    this.loginViewFields = loginViewFields;
    this.scrollview = scrollview;
    this.textviewForgotPassword = textviewForgotPassword;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogin2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogin2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView gives one code path for both
    // cases. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_login_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogin2Binding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id first and breaks on null, so the failing ID survives the block. Lookups
    // stop at the first gap: a missing button_login is reported even if later views such as
    // scrollview are also absent.
    missingId: {
      id = R.id.buttonAnimation;
      // The generic result of findChildViewById is cast to the declared type at assignment. A view
      // with the right ID but the wrong class therefore throws ClassCastException instead of
      // taking the missing-ID path.
      ImageView buttonAnimation = ViewBindings.findChildViewById(rootView, id);
      if (buttonAnimation == null) {
        break missingId;
      }

      id = R.id.button_forgot_password;
      CustomTextView buttonForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonForgotPassword == null) {
        break missingId;
      }

      id = R.id.button_login;
      CustomButton buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.error_field;
      AppCompatTextView errorField = ViewBindings.findChildViewById(rootView, id);
      if (errorField == null) {
        break missingId;
      }

      id = R.id.error_line;
      View errorLine = ViewBindings.findChildViewById(rootView, id);
      if (errorLine == null) {
        break missingId;
      }

      id = R.id.imagebutton_close;
      AppCompatButton imagebuttonClose = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonClose == null) {
        break missingId;
      }

      id = R.id.imageview_logo;
      ImageView imageviewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageviewLogo == null) {
        break missingId;
      }

      id = R.id.ll_login_content;
      LinearLayout llLoginContent = ViewBindings.findChildViewById(rootView, id);
      if (llLoginContent == null) {
        break missingId;
      }

      id = R.id.lockView;
      View lockView = ViewBindings.findChildViewById(rootView, id);
      if (lockView == null) {
        break missingId;
      }

      id = R.id.login_fragment_hacker_logo;
      ImageView loginFragmentHackerLogo = ViewBindings.findChildViewById(rootView, id);
      if (loginFragmentHackerLogo == null) {
        break missingId;
      }

      id = R.id.loginViewFields;
      LoginFieldsView loginViewFields = ViewBindings.findChildViewById(rootView, id);
      if (loginViewFields == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.textview_forgot_password;
      CustomTextView textviewForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (textviewForgotPassword == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout at the top of fragment_login_2, or it throws
      // ClassCastException even after every lookup succeeded.
      return new FragmentLogin2Binding((FrameLayout) rootView, buttonAnimation, buttonForgotPassword,
          buttonLogin, errorField, errorLine, imagebuttonClose, imageviewLogo, llLoginContent,
          lockView, loginFragmentHackerLogo, loginViewFields, scrollview, textviewForgotPassword);
    }
    // getResourceName turns the integer ID into its full package:type/name form, which makes the
    // message readable. It runs only after a failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
