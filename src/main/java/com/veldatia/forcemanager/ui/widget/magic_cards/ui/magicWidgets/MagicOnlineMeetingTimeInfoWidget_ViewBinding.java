/*
 * Binds the online-meeting time widget's description text and its CountDownTextView status to the
 * widget's fields, and clears them in unbind.
 */
package com.veldatia.forcemanager.ui.widget.magic_cards.ui.magicWidgets;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.custom.view.countdown_textview.CountDownTextView;

public class MagicOnlineMeetingTimeInfoWidget_ViewBinding implements Unbinder {
  private MagicOnlineMeetingTimeInfoWidget target;

  public MagicOnlineMeetingTimeInfoWidget_ViewBinding(MagicOnlineMeetingTimeInfoWidget target) {
    // Because the widget is its own source, its child views must already be present when this
    // runs.
    this(target, target);
  }

  public MagicOnlineMeetingTimeInfoWidget_ViewBinding(MagicOnlineMeetingTimeInfoWidget target, View source) {
    this.target = target;

    target.mDescription = Utils.findRequiredViewAsType(source, R.id.tv_magic_online_meeting_description, "field 'mDescription'", CustomTextView.class);
    // The status lookup casts to CountDownTextView, so a view of another type at this id throws
    // instead of binding.
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_magic_online_meeting_time, "field 'mStatus'", CountDownTextView.class);
  }

  @Override
  public void unbind() {
    MagicOnlineMeetingTimeInfoWidget target = this.target;
    // A second unbind finds target null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDescription = null;
    target.mStatus = null;
  }
}
