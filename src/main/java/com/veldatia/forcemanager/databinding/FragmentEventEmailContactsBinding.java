/*
 * Binds the fragment_event_email_contacts layout, a LinearLayout root with a single required
 * RecyclerView, to typed fields. bind does the one lookup and either builds the binding through
 * the private constructor or throws a NullPointerException naming R.id.recycler_contacts.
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

public final class FragmentEventEmailContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerContacts;

  /**
   * Private; bind is its only caller and has already rejected a null recyclerContacts.
   */
  private FragmentEventEmailContactsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerContacts) {
    this.rootView = rootView;
    this.recyclerContacts = recyclerContacts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventEmailContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventEmailContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root since attachToRoot is false; attaching is done explicitly below and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_event_email_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventEmailContactsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.recycler_contacts;
      // With one lookup, any failure here reports R.id.recycler_contacts.
      RecyclerView recyclerContacts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerContacts == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentEventEmailContactsBinding((LinearLayout) rootView, recyclerContacts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
