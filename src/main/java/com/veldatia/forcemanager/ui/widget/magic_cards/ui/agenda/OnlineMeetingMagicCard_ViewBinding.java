/*
 * Connects an online-meeting card's header, event info, time info, join button and loading bar to
 * the card's fields. Taps on the join and contact buttons go to onJoinMeetingClicked and
 * onContactClicked. Both clicked views are held in this binding, so unbind can detach their
 * listeners after clearing the card's fields. Unbind throws if the bindings were already cleared.
 */
package com.veldatia.forcemanager.ui.widget.magic_cards.ui.agenda;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.magicWidgets.MagicAgendaHeaderWidget;
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.magicWidgets.MagicEventInfoWidget;
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.magicWidgets.MagicOnlineMeetingTimeInfoWidget;

public class OnlineMeetingMagicCard_ViewBinding implements Unbinder {

  private OnlineMeetingMagicCard target;

  /**
   * Holds the join button view for unbind, because the card's mJoinMeetingButton field is nulled
   * before the listeners are removed.
   */
  private View joinMeetingButtonView;

  /**
   * The contact button has no field on the card, so this reference is the only way unbind can
   * reach it.
   */
  private View button1View;

  public OnlineMeetingMagicCard_ViewBinding(OnlineMeetingMagicCard target) {
    this(target, target);
  }

  public OnlineMeetingMagicCard_ViewBinding(final OnlineMeetingMagicCard target, View source) {
    this.target = target;

    View view;
    target.magicHeaderWidget = Utils.findRequiredViewAsType(source, R.id.magic_header, "field 'magicHeaderWidget'", MagicAgendaHeaderWidget.class);
    target.magicEventInfoWidget = Utils.findRequiredViewAsType(source, R.id.magic_event_info, "field 'magicEventInfoWidget'", MagicEventInfoWidget.class);
    target.magicOnlineMeetingTimeInfoWidget = Utils.findRequiredViewAsType(source, R.id.magic_online_meeting_time_info, "field 'magicOnlineMeetingTimeInfoWidget'", MagicOnlineMeetingTimeInfoWidget.class);
    view = Utils.findRequiredView(source, R.id.tv_magic_card_button_join_meeting, "field 'mJoinMeetingButton' and method 'onJoinMeetingClicked'");
    target.mJoinMeetingButton = Utils.castView(view, R.id.tv_magic_card_button_join_meeting, "field 'mJoinMeetingButton'", CustomTextView.class);
    joinMeetingButtonView = view;
    // Debounced so that quick repeated taps on the join button do not fire onJoinMeetingClicked
    // several times in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJoinMeetingClicked();
      }
    });
    target.mProgressBarJoiningMeeting = Utils.findRequiredViewAsType(source, R.id.pb_magic_card_online_meeting_loading, "field 'mProgressBarJoiningMeeting'", ProgressBar.class);
    // Only a click handler is bound here, but a missing button1 in the layout still throws,
    // because the lookup is required.
    view = Utils.findRequiredView(source, R.id.tv_magic_card_button1, "method 'onContactClicked'");
    button1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OnlineMeetingMagicCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicHeaderWidget = null;
    target.magicEventInfoWidget = null;
    target.magicOnlineMeetingTimeInfoWidget = null;
    target.mJoinMeetingButton = null;
    target.mProgressBarJoiningMeeting = null;

    joinMeetingButtonView.setOnClickListener(null);
    joinMeetingButtonView = null;
    button1View.setOnClickListener(null);
    button1View = null;
  }
}
