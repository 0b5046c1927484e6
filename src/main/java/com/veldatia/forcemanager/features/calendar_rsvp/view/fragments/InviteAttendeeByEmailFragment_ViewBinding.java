/*
 * Looks up the email list, the email input and the layout around that input in the given root
 * view, and stores them in the fragment's fields. Unbind nulls the same three fields, so the
 * fragment holds no views afterwards. Each id must exist in the layout with the stated type, or
 * binding fails at once.
 */
package com.veldatia.forcemanager.features.calendar_rsvp.view.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.veldatia.forcemanager.R;

public final class InviteAttendeeByEmailFragment_ViewBinding implements Unbinder {
  private InviteAttendeeByEmailFragment target;

  public InviteAttendeeByEmailFragment_ViewBinding(InviteAttendeeByEmailFragment target,
      View source) {
    this.target = target;

    target.mEmailRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_invite_by_email_recyclerview_emails, "field 'mEmailRecyclerView'", RecyclerView.class);
    target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.fragment_invite_by_email_edittext_email, "field 'mEmailEditText'", TextInputEditText.class);
    target.mTextInputLayout = Utils.findRequiredViewAsType(source, R.id.fragment_invite_by_email_text_input_layout, "field 'mTextInputLayout'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    InviteAttendeeByEmailFragment target = this.target;
    // Guards against a second unbind; the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailRecyclerView = null;
    target.mEmailEditText = null;
    target.mTextInputLayout = null;
  }
}
