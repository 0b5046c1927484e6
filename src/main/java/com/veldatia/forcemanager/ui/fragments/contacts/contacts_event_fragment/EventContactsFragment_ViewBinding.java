/*
 * Connects an event-contacts fragment to its layout. The constructor finds the contacts list and
 * two text views, stores each text view both in the fragment and in this binding, and sends their
 * clicks to the fragment's email and message handlers. unbind may run once after construction: it
 * nulls the fragment's fields, then removes the click listeners through the copies kept here.
 */
package com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class EventContactsFragment_ViewBinding implements Unbinder {
  private EventContactsFragment target;

  /**
   * Kept here rather than read back from the fragment, because unbind nulls the fragment's fields
   * before it removes this view's listener.
   */
  private View mSendEmailView;

  private View mSendMessageView;

  public EventContactsFragment_ViewBinding(final EventContactsFragment target, View source) {
    this.target = target;

    target.mRecyclerContacts = Utils.findRequiredViewAsType(source, R.id.recycler_contacts, "field 'mRecyclerContacts'", RecyclerView.class);
    View view;
    // One lookup serves both the field and the click handler, so the error text names both when
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_send_email, "field 'mSendEmail' and method 'onSendEmail'");
    target.mSendEmail = Utils.castView(view, R.id.tv_send_email, "field 'mSendEmail'", CustomTextView.class);
    mSendEmailView = view;
    // A debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls onSendEmail only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSendEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_message, "field 'mSendMessage' and method 'onSendMessage'");
    target.mSendMessage = Utils.castView(view, R.id.tv_send_message, "field 'mSendMessage'", CustomTextView.class);
    mSendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSendMessage();
      }
    });
  }

  @Override
  public void unbind() {
    EventContactsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerContacts = null;
    target.mSendEmail = null;
    target.mSendMessage = null;

    // Removing the listeners drops the anonymous classes that capture target, which would
    // otherwise keep the fragment reachable from its views.
    mSendEmailView.setOnClickListener(null);
    mSendEmailView = null;
    mSendMessageView.setOnClickListener(null);
    mSendMessageView = null;
  }
}
