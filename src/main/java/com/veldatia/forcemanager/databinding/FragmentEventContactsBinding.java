/*
 * Binds the fragment_event_contacts layout, a LinearLayout root holding a RecyclerView and two
 * CustomTextViews, to typed fields. Inflation funnels into bind, which resolves the three children
 * by id and builds the binding through the private constructor only when all are found; otherwise
 * it throws a NullPointerException naming the first missing one.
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

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class FragmentEventContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerContacts;

  @NonNull
  public final CustomTextView tvSendEmail;

  @NonNull
  public final CustomTextView tvSendMessage;

  private FragmentEventContactsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerContacts, @NonNull CustomTextView tvSendEmail,
      @NonNull CustomTextView tvSendMessage) {
    this.rootView = rootView;
    this.recyclerContacts = recyclerContacts;
    this.tvSendEmail = tvSendEmail;
    this.tvSendMessage = tvSendMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand with addView when attachToParent is true, which needs
    // a non-null parent; otherwise parent only shapes layout params.
    View root = inflater.inflate(R.layout.fragment_event_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventContactsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.recycler_contacts;
      // Order decides the error: recycler_contacts is checked first, so a layout missing both it
      // and tv_send_email reports only recycler_contacts.
      RecyclerView recyclerContacts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerContacts == null) {
        break missingId;
      }

      id = R.id.tv_send_email;
      CustomTextView tvSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvSendEmail == null) {
        break missingId;
      }

      id = R.id.tv_send_message;
      CustomTextView tvSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSendMessage == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException after all three
      // lookups pass.
      return new FragmentEventContactsBinding((LinearLayout) rootView, recyclerContacts,
          tvSendEmail, tvSendMessage);
    }
    // Turns the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
