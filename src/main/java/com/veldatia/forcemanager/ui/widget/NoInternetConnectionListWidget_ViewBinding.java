/*
 * Butter Knife binding for NoInternetConnectionListWidget. The constructor finds the required
 * message TextView in the source view and stores it on the target. unbind clears the field and may
 * be called only once.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;

public class NoInternetConnectionListWidget_ViewBinding implements Unbinder {
  private NoInternetConnectionListWidget target;

  public NoInternetConnectionListWidget_ViewBinding(NoInternetConnectionListWidget target) {
    // With no separate source, the widget itself is searched for the view.
    this(target, target);
  }

  public NoInternetConnectionListWidget_ViewBinding(NoInternetConnectionListWidget target,
      View source) {
    this.target = target;

    target.noConnectionMessage = Utils.findRequiredViewAsType(source, R.id.widget_no_internet_connection_list_message, "field 'noConnectionMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    NoInternetConnectionListWidget target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noConnectionMessage = null;
  }
}
