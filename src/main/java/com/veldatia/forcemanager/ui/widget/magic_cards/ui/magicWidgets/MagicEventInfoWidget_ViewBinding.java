/*
 * Fills the event-info widget's time and description text fields from its layout, and clears both
 * in unbind, which throws if called again.
 */
package com.veldatia.forcemanager.ui.widget.magic_cards.ui.magicWidgets;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class MagicEventInfoWidget_ViewBinding implements Unbinder {
  private MagicEventInfoWidget target;

  public MagicEventInfoWidget_ViewBinding(MagicEventInfoWidget target) {
    // Passing the widget as both target and source searches the widget's own view tree for the two
    // text views.
    this(target, target);
  }

  public MagicEventInfoWidget_ViewBinding(MagicEventInfoWidget target, View source) {
    this.target = target;

    target.magicEventTime = Utils.findRequiredViewAsType(source, R.id.tv_magic_event_time, "field 'magicEventTime'", CustomTextView.class);
    target.magicEventDescription = Utils.findRequiredViewAsType(source, R.id.tv_magic_event_description, "field 'magicEventDescription'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    MagicEventInfoWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the widget's references to these views once the binding ends.
    target.magicEventTime = null;
    target.magicEventDescription = null;
  }
}
