/*
 * Wires an agenda card's sub-widgets, contact button and divider from its layout into the card's
 * fields, and routes contact-button clicks to onContactClicked. The constructor resolves views by
 * id and installs the listener. Unbind nulls every bound field and then detaches the listener
 * through the button view kept in button1View. Calling unbind a second time throws, because target
 * is cleared first.
 */
package com.veldatia.forcemanager.ui.widget.magic_cards.ui.agenda;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.magicWidgets.MagicAgendaHeaderWidget;
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.magicWidgets.MagicCheckinWidget;
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.magicWidgets.MagicEventInfoWidget;
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.magicWidgets.MagicLocationInfoWidget;

public class AgendaMagicCard_ViewBinding implements Unbinder {

  private AgendaMagicCard target;

  /**
   * Kept separately so that unbind can still remove the click listener after the card's own
   * button1 field has been nulled.
   */
  private View button1View;

  public AgendaMagicCard_ViewBinding(AgendaMagicCard target) {
    this(target, target);
  }

  public AgendaMagicCard_ViewBinding(final AgendaMagicCard target, View source) {
    this.target = target;

    View view;
    target.magicHeaderWidget = Utils.findRequiredViewAsType(source, R.id.magic_header, "field 'magicHeaderWidget'", MagicAgendaHeaderWidget.class);
    target.magicEventInfoWidget = Utils.findRequiredViewAsType(source, R.id.magic_event_info, "field 'magicEventInfoWidget'", MagicEventInfoWidget.class);
    target.magicLocationInfoWidget = Utils.findRequiredViewAsType(source, R.id.magic_location_info, "field 'magicLocationInfoWidget'", MagicLocationInfoWidget.class);
    // The view is looked up once and then cast, so the same instance backs both the button1 field
    // and the click handler.
    view = Utils.findRequiredView(source, R.id.tv_magic_card_button1, "field 'button1' and method 'onContactClicked'");
    target.button1 = Utils.castView(view, R.id.tv_magic_card_button1, "field 'button1'", CustomTextView.class);
    button1View = view;
    // The debouncing listener ignores clicks that follow too closely on one another, so a quick
    // double tap reaches onContactClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactClicked();
      }
    });
    target.magicCheckingWidget = Utils.findRequiredViewAsType(source, R.id.magic_checkin, "field 'magicCheckingWidget'", MagicCheckinWidget.class);
    target.buttonDivider = Utils.findRequiredView(source, R.id.buttons_divider, "field 'buttonDivider'");
  }

  @Override
  public void unbind() {
    AgendaMagicCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicHeaderWidget = null;
    target.magicEventInfoWidget = null;
    target.magicLocationInfoWidget = null;
    target.button1 = null;
    target.magicCheckingWidget = null;
    target.buttonDivider = null;

    button1View.setOnClickListener(null);
    button1View = null;
  }
}
