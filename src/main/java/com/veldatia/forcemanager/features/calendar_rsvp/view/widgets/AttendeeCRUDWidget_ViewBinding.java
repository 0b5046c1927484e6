/*
 * Binds the attendee widget's chip list, title, info text and notify-all switch to its fields, and
 * clears them on unbind. One constructor searches a given root view for the ids. The other uses
 * the widget itself as that root, so the widget must be a View whose children carry these ids. A
 * second unbind throws because the first call clears the target.
 */
package com.veldatia.forcemanager.features.calendar_rsvp.view.widgets;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudSwitchView;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.standard.WidgetTextMultipleChipItems;

public final class AttendeeCRUDWidget_ViewBinding implements Unbinder {
  private AttendeeCRUDWidget target;

  public AttendeeCRUDWidget_ViewBinding(AttendeeCRUDWidget target) {
    // The widget is both the object that receives the fields and the view searched for the ids.
    this(target, target);
  }

  public AttendeeCRUDWidget_ViewBinding(AttendeeCRUDWidget target, View source) {
    this.target = target;

    target.mCollapsedView = Utils.findRequiredViewAsType(source, R.id.widget_attendee_crud_chip_view, "field 'mCollapsedView'", WidgetTextMultipleChipItems.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.widget_attendee_crud_title, "field 'mTitle'", UITitle.class);
    target.mInfoText = Utils.findRequiredViewAsType(source, R.id.widget_attendee_crud_info_text, "field 'mInfoText'", CustomTextView.class);
    target.mNotifyAllParticipantsSwitch = Utils.findRequiredViewAsType(source, R.id.widget_crud_calendar_notify_all_participants, "field 'mNotifyAllParticipantsSwitch'", CrudSwitchView.class);
  }

  @Override
  public void unbind() {
    AttendeeCRUDWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCollapsedView = null;
    target.mTitle = null;
    target.mInfoText = null;
    target.mNotifyAllParticipantsSwitch = null;
  }
}
