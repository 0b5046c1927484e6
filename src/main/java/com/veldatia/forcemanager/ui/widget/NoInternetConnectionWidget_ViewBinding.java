/*
 * Finds the single message TextView of a NoInternetConnectionWidget by resource ID when
 * constructed, and nulls it in unbind(), which throws if run a second time.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;

public class NoInternetConnectionWidget_ViewBinding implements Unbinder {
  private NoInternetConnectionWidget target;

  public NoInternetConnectionWidget_ViewBinding(NoInternetConnectionWidget target) {
    this(target, target);
  }

  public NoInternetConnectionWidget_ViewBinding(NoInternetConnectionWidget target, View source) {
    this.target = target;

    // Throws IllegalStateException naming noConnectionMessage if the ID is absent or the view is
    // not a TextView.
    target.noConnectionMessage = Utils.findRequiredViewAsType(source, R.id.widget_no_internet_connection_message, "field 'noConnectionMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    NoInternetConnectionWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noConnectionMessage = null;
  }
}
