/*
 * Extends the comment fragment binding: the base binds the text, the character limit and the speak
 * button's click. This class then stores the same speak button as a FloatingActionButton in
 * voiceRecorder. unbind clears its own field first and then runs the base unbind.
 */
package com.veldatia.forcemanager.ui.fragments;

import android.view.View;

import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.veldatia.forcemanager.R;

public final class ExtendedCommentFragment_ViewBinding extends AddCommentFragment_ViewBinding {
  private ExtendedCommentFragment target;

  public ExtendedCommentFragment_ViewBinding(ExtendedCommentFragment target, View source) {
    super(target, source);
    this.target = target;

    // The same fab_speak id is already bound by the base for its click listener, so voiceRecorder
    // and that listener refer to one view.
    target.voiceRecorder = Utils.findRequiredViewAsType(source, R.id.fab_speak, "field 'voiceRecorder'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    ExtendedCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voiceRecorder = null;

    super.unbind();
  }
}
