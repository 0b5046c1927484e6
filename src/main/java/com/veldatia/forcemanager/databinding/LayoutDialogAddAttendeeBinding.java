/*
 * Binds the add-attendee dialog layout: a root LinearLayout and three CustomTextView children
 * named contact, external and user. inflate builds the views from the layout resource and hands
 * the root to bind. bind finds each child by id in a fixed order and returns an instance only when
 * all three are found. If one is missing, it throws with that view's resource name. The fields
 * never change after construction, and getRoot returns the root.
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
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class LayoutDialogAddAttendeeBinding implements ViewBinding {
  /**
   * Holds the root passed to bind for getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView layoutDialogAddAttendeeContact;

  @NonNull
  public final CustomTextView layoutDialogAddAttendeeExternal;

  @NonNull
  public final CustomTextView layoutDialogAddAttendeeUser;

  private LayoutDialogAddAttendeeBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView layoutDialogAddAttendeeContact,
      @NonNull CustomTextView layoutDialogAddAttendeeExternal,
      @NonNull CustomTextView layoutDialogAddAttendeeUser) {
    this.rootView = rootView;
    this.layoutDialogAddAttendeeContact = layoutDialogAddAttendeeContact;
    this.layoutDialogAddAttendeeExternal = layoutDialogAddAttendeeExternal;
    this.layoutDialogAddAttendeeUser = layoutDialogAddAttendeeUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogAddAttendeeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the view comes back detached and has no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogAddAttendeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attach is false gives the root the parent's layout params, and
    // addView then attaches it. When attachToParent is true, the parent must not be null.
    View root = inflater.inflate(R.layout.layout_dialog_add_attendee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogAddAttendeeBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id set to that view's id.
    int id;
    missingId: {
      // Checked in the order contact, external, user. If external and user are both missing, the
      // message names external, since id still holds that value at the break.
      id = R.id.layout_dialog_add_attendee_contact;
      CustomTextView layoutDialogAddAttendeeContact = ViewBindings.findChildViewById(rootView, id);
      if (layoutDialogAddAttendeeContact == null) {
        break missingId;
      }

      id = R.id.layout_dialog_add_attendee_external;
      CustomTextView layoutDialogAddAttendeeExternal = ViewBindings.findChildViewById(rootView, id);
      if (layoutDialogAddAttendeeExternal == null) {
        break missingId;
      }

      id = R.id.layout_dialog_add_attendee_user;
      CustomTextView layoutDialogAddAttendeeUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutDialogAddAttendeeUser == null) {
        break missingId;
      }

      // All three children are found at this point. The cast fails with a ClassCastException if
      // the root is not a LinearLayout.
      return new LayoutDialogAddAttendeeBinding((LinearLayout) rootView,
          layoutDialogAddAttendeeContact, layoutDialogAddAttendeeExternal,
          layoutDialogAddAttendeeUser);
    }
    // The id becomes a name ending in, for example, id/layout_dialog_add_attendee_user, and that
    // name is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
