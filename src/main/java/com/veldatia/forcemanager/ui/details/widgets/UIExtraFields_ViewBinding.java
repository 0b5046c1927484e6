/*
 * ButterKnife binding for UIExtraFields that binds only the extrafields_container layout into
 * container. It implements Unbinder directly, so no quick-edit button is bound, and unbind clears
 * container and throws if called twice.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;

public class UIExtraFields_ViewBinding implements Unbinder {
  private UIExtraFields target;

  public UIExtraFields_ViewBinding(UIExtraFields target) {
    this(target, target);
  }

  public UIExtraFields_ViewBinding(UIExtraFields target, View source) {
    this.target = target;

    // Required lookup: a layout without extrafields_container makes binding throw.
    target.container = Utils.findRequiredViewAsType(source, R.id.extrafields_container, "field 'container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UIExtraFields target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
