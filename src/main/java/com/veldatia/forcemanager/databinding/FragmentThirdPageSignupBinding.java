/*
 * Gives callers typed references to the views of the third signup page layout, so they need not
 * look each one up by id. The inflate overloads turn the layout resource into a view tree and pass
 * its root to bind. bind looks up each required child, takes the LinearLayout root by cast, and
 * builds the binding through the private constructor. bind can also be called directly on a tree
 * that was inflated elsewhere. If a child is missing, bind stops with a NullPointerException that
 * names the first absent id. Once built, the binding only holds the references and never reads or
 * changes the views.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

/**
 * Every field is set once in the private constructor, so an instance can only come from bind and
 * its references never change afterwards.
 */
public final class FragmentThirdPageSignupBinding implements ViewBinding {
  /**
   * The root of the inflated layout, returned by getRoot; bind casts the view it receives to
   * LinearLayout, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fragmentSignUpStepThreeInfoIcon;

  @NonNull
  public final CustomTextView fragmentSignUpStepThreeInfoText;

  @NonNull
  public final CustomButton fragmentThirdPageSignupButton;

  @NonNull
  public final CrudTextView fragmentThirdPageSignupCompany;

  @NonNull
  public final CrudTextView fragmentThirdPageSignupEmail;

  @NonNull
  public final LinearLayout fragmentThirdPageSignupFm5500Layout;

  @NonNull
  public final CrudValueListView fragmentThirdPageSignupIndustry;

  /**
   * This is the same object as rootView, because bind stores the root itself here instead of
   * searching for a child, so a change made through either reference affects one view.
   */
  @NonNull
  public final LinearLayout fragmentThirdPageSignupNameContainer;

  @NonNull
  public final CrudValueListView fragmentThirdPageSignupRole;

  @NonNull
  public final CustomButton fragmentThirdPageSignupSendEmailButton;

  @NonNull
  public final LinearLayout fragmentThirdPageSignupStandardLayout;

  @NonNull
  public final CrudValueListView fragmentThirdPageSignupTeam;

  @NonNull
  public final AppCompatCheckBox fragmentThirdPageSignupTeamNewsletter;

  @NonNull
  public final AppCompatCheckBox fragmentThirdPageSignupTeamTermsAndConditions;

  /**
   * Stores the arguments as given with no checks of its own; bind has already null-checked every
   * lookup, and it passes the same LinearLayout as both the root and the name container.
   */
  private FragmentThirdPageSignupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fragmentSignUpStepThreeInfoIcon,
      @NonNull CustomTextView fragmentSignUpStepThreeInfoText,
      @NonNull CustomButton fragmentThirdPageSignupButton,
      @NonNull CrudTextView fragmentThirdPageSignupCompany,
      @NonNull CrudTextView fragmentThirdPageSignupEmail,
      @NonNull LinearLayout fragmentThirdPageSignupFm5500Layout,
      @NonNull CrudValueListView fragmentThirdPageSignupIndustry,
      @NonNull LinearLayout fragmentThirdPageSignupNameContainer,
      @NonNull CrudValueListView fragmentThirdPageSignupRole,
      @NonNull CustomButton fragmentThirdPageSignupSendEmailButton,
      @NonNull LinearLayout fragmentThirdPageSignupStandardLayout,
      @NonNull CrudValueListView fragmentThirdPageSignupTeam,
      @NonNull AppCompatCheckBox fragmentThirdPageSignupTeamNewsletter,
      @NonNull AppCompatCheckBox fragmentThirdPageSignupTeamTermsAndConditions) {
    this.rootView = rootView;
    this.fragmentSignUpStepThreeInfoIcon = fragmentSignUpStepThreeInfoIcon;
    this.fragmentSignUpStepThreeInfoText = fragmentSignUpStepThreeInfoText;
    this.fragmentThirdPageSignupButton = fragmentThirdPageSignupButton;
    this.fragmentThirdPageSignupCompany = fragmentThirdPageSignupCompany;
    this.fragmentThirdPageSignupEmail = fragmentThirdPageSignupEmail;
    this.fragmentThirdPageSignupFm5500Layout = fragmentThirdPageSignupFm5500Layout;
    this.fragmentThirdPageSignupIndustry = fragmentThirdPageSignupIndustry;
    this.fragmentThirdPageSignupNameContainer = fragmentThirdPageSignupNameContainer;
    this.fragmentThirdPageSignupRole = fragmentThirdPageSignupRole;
    this.fragmentThirdPageSignupSendEmailButton = fragmentThirdPageSignupSendEmailButton;
    this.fragmentThirdPageSignupStandardLayout = fragmentThirdPageSignupStandardLayout;
    this.fragmentThirdPageSignupTeam = fragmentThirdPageSignupTeam;
    this.fragmentThirdPageSignupTeamNewsletter = fragmentThirdPageSignupTeamNewsletter;
    this.fragmentThirdPageSignupTeamTermsAndConditions = fragmentThirdPageSignupTeamTermsAndConditions;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use layout-specific
   * methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater ignores the root's layout attributes and the view stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentThirdPageSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls addView on
   * it.
   */
  @NonNull
  public static FragmentThirdPageSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params for that parent
    // without adding it, so the view is attached at most once, by the addView below.
    View root = inflater.inflate(R.layout.fragment_third_page_signup, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if a lookup then fails and bind throws, the view is
      // still left inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in the fixed order written below, so when several views are missing, the
   * earliest one in that order is reported; for example, with both email and role absent, the
   * message names email.
   */
  @NonNull
  public static FragmentThirdPageSignupBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // The block ends in a return, so the code after it runs only on a break, and id then still
    // holds the resource id whose lookup returned null.
    missingId: {
      id = R.id.fragment_sign_up_step_three_info_icon;
      // findChildViewById searches the descendants of rootView but not rootView itself, and its
      // result is cast to the variable's type, so a view with this id but of another class throws
      // ClassCastException instead of counting as missing.
      ImageView fragmentSignUpStepThreeInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSignUpStepThreeInfoIcon == null) {
        break missingId;
      }

      id = R.id.fragment_sign_up_step_three_info_text;
      CustomTextView fragmentSignUpStepThreeInfoText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSignUpStepThreeInfoText == null) {
        break missingId;
      }

      id = R.id.fragment_third_page_signup_button;
      CustomButton fragmentThirdPageSignupButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentThirdPageSignupButton == null) {
        break missingId;
      }

      id = R.id.fragment_third_page_signup_company;
      CrudTextView fragmentThirdPageSignupCompany = ViewBindings.findChildViewById(rootView, id);
      if (fragmentThirdPageSignupCompany == null) {
        break missingId;
      }

      id = R.id.fragment_third_page_signup_email;
      CrudTextView fragmentThirdPageSignupEmail = ViewBindings.findChildViewById(rootView, id);
      if (fragmentThirdPageSignupEmail == null) {
        break missingId;
      }

      id = R.id.fragment_third_page_signup_fm_5500_layout;
      LinearLayout fragmentThirdPageSignupFm5500Layout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentThirdPageSignupFm5500Layout == null) {
        break missingId;
      }

      id = R.id.fragment_third_page_signup_industry;
      CrudValueListView fragmentThirdPageSignupIndustry = ViewBindings.findChildViewById(rootView, id);
      if (fragmentThirdPageSignupIndustry == null) {
        break missingId;
      }

      // The name container is the root itself, which findChildViewById would never match, so it is
      // taken by cast, needs no null check and leaves id unchanged.
      LinearLayout fragmentThirdPageSignupNameContainer = (LinearLayout) rootView;

      id = R.id.fragment_third_page_signup_role;
      CrudValueListView fragmentThirdPageSignupRole = ViewBindings.findChildViewById(rootView, id);
      if (fragmentThirdPageSignupRole == null) {
        break missingId;
      }

      id = R.id.fragment_third_page_signup_send_email_button;
      CustomButton fragmentThirdPageSignupSendEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentThirdPageSignupSendEmailButton == null) {
        break missingId;
      }

      id = R.id.fragment_third_page_signup_standard_layout;
      LinearLayout fragmentThirdPageSignupStandardLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentThirdPageSignupStandardLayout == null) {
        break missingId;
      }

      id = R.id.fragment_third_page_signup_team;
      CrudValueListView fragmentThirdPageSignupTeam = ViewBindings.findChildViewById(rootView, id);
      if (fragmentThirdPageSignupTeam == null) {
        break missingId;
      }

      id = R.id.fragment_third_page_signup_team_newsletter;
      AppCompatCheckBox fragmentThirdPageSignupTeamNewsletter = ViewBindings.findChildViewById(rootView, id);
      if (fragmentThirdPageSignupTeamNewsletter == null) {
        break missingId;
      }

      id = R.id.fragment_third_page_signup_team_terms_and_conditions;
      AppCompatCheckBox fragmentThirdPageSignupTeamTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (fragmentThirdPageSignupTeamTermsAndConditions == null) {
        break missingId;
      }

      // This line is reached only after all thirteen child lookups have returned non-null views.
      return new FragmentThirdPageSignupBinding((LinearLayout) rootView,
          fragmentSignUpStepThreeInfoIcon, fragmentSignUpStepThreeInfoText,
          fragmentThirdPageSignupButton, fragmentThirdPageSignupCompany, fragmentThirdPageSignupEmail,
          fragmentThirdPageSignupFm5500Layout, fragmentThirdPageSignupIndustry,
          fragmentThirdPageSignupNameContainer, fragmentThirdPageSignupRole,
          fragmentThirdPageSignupSendEmailButton, fragmentThirdPageSignupStandardLayout,
          fragmentThirdPageSignupTeam, fragmentThirdPageSignupTeamNewsletter,
          fragmentThirdPageSignupTeamTermsAndConditions);
    }
    // getResourceName returns the full package:type/entry form, e.g.
    // "com.veldatia.forcemanager:id/fragment_third_page_signup_role" when the role view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view therefore surfaces as an unchecked exception, so callers of bind or inflate
    // are not forced to handle it, and the message is the fixed prefix followed by the resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
