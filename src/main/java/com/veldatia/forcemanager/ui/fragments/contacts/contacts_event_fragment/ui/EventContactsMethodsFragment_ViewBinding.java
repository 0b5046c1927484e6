/*
 * Binds the fragment's contacts RecyclerView from the given root view and fails at once if it is
 * missing or of another type. unbind clears that reference.
 */
package com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;

public class EventContactsMethodsFragment_ViewBinding implements Unbinder {
  private EventContactsMethodsFragment target;

  public EventContactsMethodsFragment_ViewBinding(EventContactsMethodsFragment target,
      View source) {
    this.target = target;

    target.mRecyclerContacts = Utils.findRequiredViewAsType(source, R.id.recycler_contacts, "field 'mRecyclerContacts'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EventContactsMethodsFragment target = this.target;
    // A null target means unbind already ran, so a repeated call throws here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerContacts = null;
  }
}
