/*
 * Binds the single container view of a DashboardDanaCardsWidget, found by id under a source view,
 * into its mCardsContainer field, and clears it on unbind. A missing id, or a view that is not a
 * LinearLayout, throws during construction.
 */
package com.veldatia.forcemanager.ui.widget.dana;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;

public final class DashboardDanaCardsWidget_ViewBinding implements Unbinder {
  private DashboardDanaCardsWidget target;

  public DashboardDanaCardsWidget_ViewBinding(DashboardDanaCardsWidget target) {
    this(target, target);
  }

  public DashboardDanaCardsWidget_ViewBinding(DashboardDanaCardsWidget target, View source) {
    this.target = target;

    target.mCardsContainer = Utils.findRequiredViewAsType(source, R.id.cardsContainer, "field 'mCardsContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DashboardDanaCardsWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardsContainer = null;
  }
}
