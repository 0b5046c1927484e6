/*
 * Binds the optional day route button of a DayRouteButton into its mDayRoute field and clears it
 * on unbind. A second unbind throws.
 */
package com.veldatia.forcemanager.ui.widget.calendar;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;

public final class DayRouteButton_ViewBinding implements Unbinder {
  private DayRouteButton target;

  public DayRouteButton_ViewBinding(DayRouteButton target) {
    this(target, target);
  }

  public DayRouteButton_ViewBinding(DayRouteButton target, View source) {
    this.target = target;

    // Unlike a required lookup, this leaves mDayRoute null when the layout has no day_route view,
    // so code using the field has to allow null.
    target.mDayRoute = Utils.findOptionalViewAsType(source, R.id.day_route, "field 'mDayRoute'", Button.class);
  }

  @Override
  public void unbind() {
    DayRouteButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDayRoute = null;
  }
}
