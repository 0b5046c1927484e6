/*
 * Connects the date, description, owner, add button, info container and dot image of a
 * NextEventsCardWidget to the views with matching resource IDs, and releases the six references in
 * unbind(). All lookups happen once in the two-argument constructor, and unbind() may run only
 * once afterwards.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class NextEventsCardWidget_ViewBinding implements Unbinder {
  private NextEventsCardWidget target;

  public NextEventsCardWidget_ViewBinding(NextEventsCardWidget target) {
    // Uses the card widget as its own search root.
    this(target, target);
  }

  public NextEventsCardWidget_ViewBinding(NextEventsCardWidget target, View source) {
    this.target = target;

    // Required lookup: a missing date_event view, or one that is not a CustomTextView, throws and
    // leaves the later fields unset.
    target.txtEventDate = Utils.findRequiredViewAsType(source, R.id.date_event, "field 'txtEventDate'", CustomTextView.class);
    target.txtEventDesc = Utils.findRequiredViewAsType(source, R.id.description_event, "field 'txtEventDesc'", CustomTextView.class);
    target.txtEventOwner = Utils.findRequiredViewAsType(source, R.id.owner_event, "field 'txtEventOwner'", CustomTextView.class);
    // btnAddEvent is typed as CustomButton, so the layout must supply that class or a subclass
    // under add_event.
    target.btnAddEvent = Utils.findRequiredViewAsType(source, R.id.add_event, "field 'btnAddEvent'", CustomButton.class);
    target.contentEventComp = Utils.findRequiredViewAsType(source, R.id.eventInfo, "field 'contentEventComp'", RelativeLayout.class);
    target.dot = Utils.findRequiredViewAsType(source, R.id.dot, "field 'dot'", ImageView.class);
  }

  @Override
  public void unbind() {
    NextEventsCardWidget target = this.target;
    // Throws IllegalStateException when called after the references were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtEventDate = null;
    target.txtEventDesc = null;
    target.txtEventOwner = null;
    target.btnAddEvent = null;
    target.contentEventComp = null;
    target.dot = null;
  }
}
