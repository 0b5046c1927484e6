/*
 * Extends the LastInfoEntityWidget binding with one click handler: a tap on the see-all text view
 * calls doShowAllAction on the CalendarEntityWidget. unbind detaches that listener before handing
 * over to the parent binding's unbind.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;

public final class CalendarEntityWidget_ViewBinding extends LastInfoEntityWidget_ViewBinding {
  private CalendarEntityWidget target;

  /**
   * Kept only so unbind can remove the listener it set.
   */
  private View view7f0a0b7c;

  public CalendarEntityWidget_ViewBinding(CalendarEntityWidget target) {
    this(target, target);
  }

  public CalendarEntityWidget_ViewBinding(final CalendarEntityWidget target, View source) {
    // The parent binds its own views first, from the same source.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.widget_last_info_see_all_text, "method 'doShowAllAction'");
    view7f0a0b7c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doShowAllAction();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listener drops the anonymous class's captured reference to target.
    view7f0a0b7c.setOnClickListener(null);
    view7f0a0b7c = null;

    super.unbind();
  }
}
