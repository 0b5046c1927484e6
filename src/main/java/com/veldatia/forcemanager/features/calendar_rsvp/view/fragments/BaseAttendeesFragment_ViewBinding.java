/*
 * Binds the attendee list and its empty-list message to a fragment's fields and clears them on
 * unbind. Subclass bindings call this constructor before binding their own fields, and call unbind
 * after clearing them.
 */
package com.veldatia.forcemanager.features.calendar_rsvp.view.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class BaseAttendeesFragment_ViewBinding implements Unbinder {
  private BaseAttendeesFragment target;

  public BaseAttendeesFragment_ViewBinding(BaseAttendeesFragment target, View source) {
    this.target = target;

    target.mAttendeesRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_attendees_list, "field 'mAttendeesRecyclerView'", RecyclerView.class);
    target.mEmptyListMessage = Utils.findRequiredViewAsType(source, R.id.fragment_attendees_empty_list_message, "field 'mEmptyListMessage'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    BaseAttendeesFragment target = this.target;
    // Unbinding twice throws, since the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAttendeesRecyclerView = null;
    target.mEmptyListMessage = null;
  }
}
