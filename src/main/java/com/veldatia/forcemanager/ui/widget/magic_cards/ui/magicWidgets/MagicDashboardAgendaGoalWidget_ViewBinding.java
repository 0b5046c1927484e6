/*
 * Looks up the goal widget's single SlowViewPager by id and assigns it to customViewPager, then
 * nulls it in unbind.
 */
package com.veldatia.forcemanager.ui.widget.magic_cards.ui.magicWidgets;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.SlowViewPager;

public class MagicDashboardAgendaGoalWidget_ViewBinding implements Unbinder {

  private MagicDashboardAgendaGoalWidget target;

  public MagicDashboardAgendaGoalWidget_ViewBinding(MagicDashboardAgendaGoalWidget target) {
    this(target, target);
  }

  public MagicDashboardAgendaGoalWidget_ViewBinding(MagicDashboardAgendaGoalWidget target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if that view is not a SlowViewPager.
    target.customViewPager = Utils.findRequiredViewAsType(source, R.id.custom_horizontal_pager, "field 'customViewPager'", SlowViewPager.class);
  }

  @Override
  public void unbind() {
    MagicDashboardAgendaGoalWidget target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customViewPager = null;
  }
}
