/*
 * Looks up the contacts RecyclerView in the fragment's view and assigns it to the fragment. On
 * unbind it sets the field back to null, so the fragment keeps no reference to views it no longer
 * shows.
 */
package com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;

public class EventContactsMultipleMethodsFragment_ViewBinding implements Unbinder {
  private EventContactsMultipleMethodsFragment target;

  public EventContactsMultipleMethodsFragment_ViewBinding(
      EventContactsMultipleMethodsFragment target, View source) {
    this.target = target;

    target.mRecyclerContacts = Utils.findRequiredViewAsType(source, R.id.recycler_contacts, "field 'mRecyclerContacts'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EventContactsMultipleMethodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field, so any later unbind call reaches the guard above and throws.
    this.target = null;

    target.mRecyclerContacts = null;
  }
}
