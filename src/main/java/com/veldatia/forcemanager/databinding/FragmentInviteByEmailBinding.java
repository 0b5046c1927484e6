/*
 * Holds typed references to the email edit text, text input layout and email recycler list of the
 * fragment_invite_by_email layout, rooted at a LinearLayout. An instance is created through
 * inflate, which calls bind, or by calling bind directly on an existing root. bind requires all
 * three children and throws otherwise, so a returned instance never holds a null view.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.veldatia.forcemanager.R;

public final class FragmentInviteByEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText fragmentInviteByEmailEdittextEmail;

  @NonNull
  public final RecyclerView fragmentInviteByEmailRecyclerviewEmails;

  @NonNull
  public final TextInputLayout fragmentInviteByEmailTextInputLayout;

  private FragmentInviteByEmailBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText fragmentInviteByEmailEdittextEmail,
      @NonNull RecyclerView fragmentInviteByEmailRecyclerviewEmails,
      @NonNull TextInputLayout fragmentInviteByEmailTextInputLayout) {
    this.rootView = rootView;
    this.fragmentInviteByEmailEdittextEmail = fragmentInviteByEmailEdittextEmail;
    this.fragmentInviteByEmailRecyclerviewEmails = fragmentInviteByEmailRecyclerviewEmails;
    this.fragmentInviteByEmailTextInputLayout = fragmentInviteByEmailTextInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInviteByEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteByEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument only informs layout params here. addView attaches the root afterwards
    // when requested, and a null parent with attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.fragment_invite_by_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteByEmailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: edit text, recycler, then text input layout. id is reassigned
    // before each one, so a break leaves it on the first absent ID, which is the one the error
    // reports.
    missingId: {
      id = R.id.fragment_invite_by_email_edittext_email;
      TextInputEditText fragmentInviteByEmailEdittextEmail = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInviteByEmailEdittextEmail == null) {
        break missingId;
      }

      id = R.id.fragment_invite_by_email_recyclerview_emails;
      RecyclerView fragmentInviteByEmailRecyclerviewEmails = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInviteByEmailRecyclerviewEmails == null) {
        break missingId;
      }

      id = R.id.fragment_invite_by_email_text_input_layout;
      // findChildViewById searches the descendants of rootView, so this view may sit deeper in the
      // tree than a direct child.
      TextInputLayout fragmentInviteByEmailTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInviteByEmailTextInputLayout == null) {
        break missingId;
      }

      return new FragmentInviteByEmailBinding((LinearLayout) rootView,
          fragmentInviteByEmailEdittextEmail, fragmentInviteByEmailRecyclerviewEmails,
          fragmentInviteByEmailTextInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
