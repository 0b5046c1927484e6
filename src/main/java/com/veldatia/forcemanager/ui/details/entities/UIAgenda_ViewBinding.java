/*
 * Butter Knife binding for UIAgenda: the constructor looks up eight required child views by id,
 * checks their types and assigns them to the target's fields. unbind clears those fields again. A
 * missing view or a view of the wrong type makes the lookup throw, and the quoted field name is
 * used in that error message.
 */
package com.veldatia.forcemanager.ui.details.entities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.specifics.UIEntityRowWidget;
import com.veldatia.forcemanager.ui.details.widgets.UITextValue;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class UIAgenda_ViewBinding implements Unbinder {
  private UIAgenda target;

  public UIAgenda_ViewBinding(UIAgenda target) {
    // Uses the target view itself as the root to search for children.
    this(target, target);
  }

  public UIAgenda_ViewBinding(UIAgenda target, View source) {
    this.target = target;

    target.mSubject = Utils.findRequiredViewAsType(source, R.id.ui_widget_agenda_subject, "field 'mSubject'", CustomTextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.ui_widget_agenda_type, "field 'mType'", CustomTextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.ui_widget_agenda_date, "field 'mDate'", CustomTextView.class);
    target.hourStart = Utils.findRequiredViewAsType(source, R.id.ui_widget_agenda_hour_start, "field 'hourStart'", CustomTextView.class);
    target.hourDivider = Utils.findRequiredViewAsType(source, R.id.ui_widget_agenda_hour_divider, "field 'hourDivider'", TextView.class);
    target.mHourEnd = Utils.findRequiredViewAsType(source, R.id.ui_widget_agenda_hour_end, "field 'mHourEnd'", CustomTextView.class);
    target.mUser = Utils.findRequiredViewAsType(source, R.id.ui_widget_agenda_user, "field 'mUser'", UIEntityRowWidget.class);
    target.mRecurrence = Utils.findRequiredViewAsType(source, R.id.ui_widget_agenda_recurrence, "field 'mRecurrence'", UITextValue.class);
  }

  @Override
  public void unbind() {
    UIAgenda target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is cleared before the fields are nulled, so any later unbind hits the
    // check above.
    this.target = null;

    target.mSubject = null;
    target.mType = null;
    target.mDate = null;
    target.hourStart = null;
    target.hourDivider = null;
    target.mHourEnd = null;
    target.mUser = null;
    target.mRecurrence = null;
  }
}
