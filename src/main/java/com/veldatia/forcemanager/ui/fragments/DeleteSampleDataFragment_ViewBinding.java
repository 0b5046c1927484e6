/*
 * Connects the delete button of the sample-data fragment to the fragment's onDeleteButtonClicked,
 * with debouncing so that repeated taps are dropped. No view is stored in the fragment. unbind
 * detaches the listener through the saved view, and it may run only once.
 */
package com.veldatia.forcemanager.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;

public final class DeleteSampleDataFragment_ViewBinding implements Unbinder {
  private DeleteSampleDataFragment target;

  private View viewDeleteButton;

  public DeleteSampleDataFragment_ViewBinding(final DeleteSampleDataFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fragment_delete_sample_data_delete_button, "method 'onDeleteButtonClicked'");
    viewDeleteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran. Clearing it right after the check makes the next
    // call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewDeleteButton.setOnClickListener(null);
    viewDeleteButton = null;
  }
}
