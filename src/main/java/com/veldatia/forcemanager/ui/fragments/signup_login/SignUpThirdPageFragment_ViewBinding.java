/*
 * ButterKnife view binding for the third sign-up page: it stores the company field, the industry,
 * role and team pickers, two check boxes, the email field, two alternative layouts and the fields
 * container on the fragment. It also wires two buttons to onNextButtonClicked and
 * onSendEmailClicked. unbind nulls every field it set and detaches both listeners, and it throws
 * once the binding has been cleared.
 */
package com.veldatia.forcemanager.ui.fragments.signup_login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;

public final class SignUpThirdPageFragment_ViewBinding implements Unbinder {
  private SignUpThirdPageFragment target;

  /**
   * Both button fields exist so unbind can reach the views again and detach their listeners.
   */
  private View nextButton;

  private View sendEmailButton;

  public SignUpThirdPageFragment_ViewBinding(final SignUpThirdPageFragment target, View source) {
    // The field keeps target for unbind, while the final parameter is what the click listeners
    // capture.
    this.target = target;

    View view;
    // Each lookup throws if source has no view with that id or the view is not of the given class;
    // the quoted text names the member in that message.
    target.mCompany = Utils.findRequiredViewAsType(source, R.id.fragment_third_page_signup_company, "field 'mCompany'", CrudTextView.class);
    target.mIndustry = Utils.findRequiredViewAsType(source, R.id.fragment_third_page_signup_industry, "field 'mIndustry'", CrudValueListView.class);
    target.mRole = Utils.findRequiredViewAsType(source, R.id.fragment_third_page_signup_role, "field 'mRole'", CrudValueListView.class);
    target.mTeam = Utils.findRequiredViewAsType(source, R.id.fragment_third_page_signup_team, "field 'mTeam'", CrudValueListView.class);
    target.mNewsCheckBox = Utils.findRequiredViewAsType(source, R.id.fragment_third_page_signup_team_newsletter, "field 'mNewsCheckBox'", AppCompatCheckBox.class);
    target.mConditionsCheckBox = Utils.findRequiredViewAsType(source, R.id.fragment_third_page_signup_team_terms_and_conditions, "field 'mConditionsCheckBox'", AppCompatCheckBox.class);
    target.mEmailText = Utils.findRequiredViewAsType(source, R.id.fragment_third_page_signup_email, "field 'mEmailText'", CrudTextView.class);
    target.mStandardLayout = Utils.findRequiredViewAsType(source, R.id.fragment_third_page_signup_standard_layout, "field 'mStandardLayout'", LinearLayout.class);
    target.mFm5500Layout = Utils.findRequiredViewAsType(source, R.id.fragment_third_page_signup_fm_5500_layout, "field 'mFm5500Layout'", LinearLayout.class);
    target.fieldsContainer = Utils.findRequiredViewAsType(source, R.id.fragment_third_page_signup_name_container, "field 'fieldsContainer'", ViewGroup.class);
    // The local view is reused for both buttons, so each is copied to its own field before the
    // next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.fragment_third_page_signup_button, "method 'onNextButtonClicked'");
    nextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_third_page_signup_send_email_button, "method 'onSendEmailClicked'");
    sendEmailButton = view;
    // Both listeners are debounced, so a quick second tap on either button is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendEmailClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SignUpThirdPageFragment target = this.target;
    // Reading target into a local and nulling the field first makes a second unbind fail at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCompany = null;
    target.mIndustry = null;
    target.mRole = null;
    target.mTeam = null;
    target.mNewsCheckBox = null;
    target.mConditionsCheckBox = null;
    target.mEmailText = null;
    target.mStandardLayout = null;
    target.mFm5500Layout = null;
    target.fieldsContainer = null;

    nextButton.setOnClickListener(null);
    nextButton = null;
    sendEmailButton.setOnClickListener(null);
    sendEmailButton = null;
  }
}
