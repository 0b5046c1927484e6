/*
 * Sets the CallTrackerActivity toolbar field from the view with id activity_base_native_toolbar,
 * and unbind clears that field once.
 */
package com.veldatia.forcemanager.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;

public final class CallTrackerActivity_ViewBinding implements Unbinder {
  private CallTrackerActivity target;

  @UiThread
  public CallTrackerActivity_ViewBinding(CallTrackerActivity target) {
    // Searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallTrackerActivity_ViewBinding(CallTrackerActivity target, View source) {
    this.target = target;

    // Fails if the id is missing or the view is not a Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_base_native_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallTrackerActivity target = this.target;
    // Calling unbind again after bindings are cleared throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
