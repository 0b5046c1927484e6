/*
 * ButterKnife view binding for the first sign-up page: the constructor finds the email field and
 * fields container in the inflated view, stores them on the fragment and wires the next button to
 * onNextButtonClicked. unbind undoes all of it and may run only once.
 */
package com.veldatia.forcemanager.ui.fragments.signup_login;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;

public final class SignUpFirstPageFragment_ViewBinding implements Unbinder {
  private SignUpFirstPageFragment target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View nextButton;

  public SignUpFirstPageFragment_ViewBinding(final SignUpFirstPageFragment target, View source) {
    this.target = target;

    View view;
    target.mEmailText = Utils.findRequiredViewAsType(source, R.id.fragment_first_page_signup_email, "field 'mEmailText'", CrudTextView.class);
    target.fieldsContainer = Utils.findRequiredViewAsType(source, R.id.fragment_first_page_signup_name_container, "field 'fieldsContainer'", ViewGroup.class);
    // Throws if the layout lacks the button; the string names the handler in that error.
    view = Utils.findRequiredView(source, R.id.fragment_first_page_signup_next_button, "method 'onNextButtonClicked'");
    nextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SignUpFirstPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailText = null;
    target.fieldsContainer = null;

    // Removing the listener drops the button's reference to the fragment captured by the anonymous
    // listener.
    nextButton.setOnClickListener(null);
    nextButton = null;
  }
}
