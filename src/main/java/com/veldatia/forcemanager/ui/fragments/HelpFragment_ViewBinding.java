/*
 * Binds the help screen's options container, a LinearLayout, to mOptionsContainer. unbind nulls it
 * and throws if called twice.
 */
package com.veldatia.forcemanager.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;

public final class HelpFragment_ViewBinding implements Unbinder {
  private HelpFragment target;

  public HelpFragment_ViewBinding(HelpFragment target, View source) {
    this.target = target;

    // A missing id, or a view that is not a LinearLayout, throws when the binding is created.
    target.mOptionsContainer = Utils.findRequiredViewAsType(source, R.id.fragment_help_options_container, "field 'mOptionsContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HelpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOptionsContainer = null;
  }
}
