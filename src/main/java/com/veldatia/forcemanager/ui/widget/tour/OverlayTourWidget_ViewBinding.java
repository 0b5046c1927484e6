/*
 * Binds a tour overlay widget to its views with ButterKnife. The constructor finds the title, body
 * text, exit text and action button by id under the source view and assigns them to the target's
 * fields. A view that is missing or of the wrong type throws at bind time. unbind clears those
 * fields and throws if called a second time.
 */
package com.veldatia.forcemanager.ui.widget.tour;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class OverlayTourWidget_ViewBinding implements Unbinder {
  private OverlayTourWidget target;

  public OverlayTourWidget_ViewBinding(OverlayTourWidget target) {
    this(target, target);
  }

  public OverlayTourWidget_ViewBinding(OverlayTourWidget target, View source) {
    this.target = target;

    target.mDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_tour_card_title, "field 'mDialogTitle'", CustomTextView.class);
    target.mDialogBodyText = Utils.findRequiredViewAsType(source, R.id.tv_tour_card_text, "field 'mDialogBodyText'", CustomTextView.class);
    target.mDialogExitText = Utils.findRequiredViewAsType(source, R.id.tv_exit_tour, "field 'mDialogExitText'", CustomTextView.class);
    target.mDialogButton = Utils.findRequiredViewAsType(source, R.id.bt_action_tour_card_button, "field 'mDialogButton'", CustomButton.class);
  }

  @Override
  public void unbind() {
    OverlayTourWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before its fields, so a second unbind hits the check above and throws.
    this.target = null;

    target.mDialogTitle = null;
    target.mDialogBodyText = null;
    target.mDialogExitText = null;
    target.mDialogButton = null;
  }
}
