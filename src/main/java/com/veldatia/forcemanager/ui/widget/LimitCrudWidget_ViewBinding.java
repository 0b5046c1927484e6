/*
 * Binds the description text and limits container of a LimitCrudWidget to views found by resource
 * ID, and nulls both fields when unbind() is called. A missing or mistyped ID aborts construction,
 * and unbinding twice throws.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class LimitCrudWidget_ViewBinding implements Unbinder {
  private LimitCrudWidget target;

  public LimitCrudWidget_ViewBinding(LimitCrudWidget target) {
    // Passing the widget twice makes it both the holder of the fields and the root searched for
    // the IDs.
    this(target, target);
  }

  public LimitCrudWidget_ViewBinding(LimitCrudWidget target, View source) {
    this.target = target;

    target.description = Utils.findRequiredViewAsType(source, R.id.widget_crud_limit_description, "field 'description'", CustomTextView.class);
    // limitLayout must be a LinearLayout; any other view type under this ID raises an exception.
    target.limitLayout = Utils.findRequiredViewAsType(source, R.id.widget_crud_limits_layout, "field 'limitLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LimitCrudWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.description = null;
    target.limitLayout = null;
  }
}
