/*
 * ButterKnife view binding for the second sign-up page: the name, phone, password and
 * fields-container views are looked up in the inflated layout and stored on the fragment, and the
 * next button calls onNextButtonClicked. unbind clears those fields and the listener, and throws
 * if the binding was already cleared.
 */
package com.veldatia.forcemanager.ui.fragments.signup_login;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.widget.custom.PasswordCustomLayoutView;

public final class SignUpSecondPageFragment_ViewBinding implements Unbinder {
  private SignUpSecondPageFragment target;

  /**
   * Held only so unbind can remove its listener, which captures target.
   */
  private View nextButton;

  public SignUpSecondPageFragment_ViewBinding(final SignUpSecondPageFragment target, View source) {
    this.target = target;

    View view;
    target.mNameAndSurname = Utils.findRequiredViewAsType(source, R.id.fragment_second_page_signup_name, "field 'mNameAndSurname'", CrudTextView.class);
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.fragment_second_page_signup_phone, "field 'mPhoneNumber'", CrudTextView.class);
    target.mPasswordText = Utils.findRequiredViewAsType(source, R.id.fragment_second_page_signup_password, "field 'mPasswordText'", PasswordCustomLayoutView.class);
    target.fieldsContainer = Utils.findRequiredViewAsType(source, R.id.fragment_second_page_signup_name_container, "field 'fieldsContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.fragment_second_page_signup_next_button, "method 'onNextButtonClicked'");
    nextButton = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SignUpSecondPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameAndSurname = null;
    target.mPhoneNumber = null;
    target.mPasswordText = null;
    target.fieldsContainer = null;

    // Clearing the listener drops the view's reference to the fragment held by the anonymous
    // listener.
    nextButton.setOnClickListener(null);
    nextButton = null;
  }
}
