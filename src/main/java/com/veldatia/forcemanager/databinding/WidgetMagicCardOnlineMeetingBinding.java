/*
 * Wraps the widget_magic_card_online_meeting card, exposing its event, header and meeting-time
 * widgets and a nested WidgetMagicOnlineMeetingOptionButtonsBinding for the button row. inflate
 * builds the card and passes the root to bind. bind checks each id in order and then binds the
 * button container through the nested class. That nested bind requires its root to be a
 * LinearLayout holding a divider, a progress bar and two text buttons. A failure at either level
 * throws, so a holder always comes back fully populated.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.magicWidgets.MagicAgendaHeaderWidget;
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.magicWidgets.MagicEventInfoWidget;
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.magicWidgets.MagicOnlineMeetingTimeInfoWidget;

public final class WidgetMagicCardOnlineMeetingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MagicEventInfoWidget magicEventInfo;

  @NonNull
  public final MagicAgendaHeaderWidget magicHeader;

  @NonNull
  public final MagicOnlineMeetingTimeInfoWidget magicOnlineMeetingTimeInfo;

  /**
   * Built by WidgetMagicOnlineMeetingOptionButtonsBinding.bind from the container under
   * widget_magic_options_buttons_layout, so its four inner views are already checked when this
   * holder exists.
   */
  @NonNull
  public final WidgetMagicOnlineMeetingOptionButtonsBinding widgetMagicOptionsButtonsLayout;

  private WidgetMagicCardOnlineMeetingBinding(@NonNull CardView rootView,
      @NonNull MagicEventInfoWidget magicEventInfo, @NonNull MagicAgendaHeaderWidget magicHeader,
      @NonNull MagicOnlineMeetingTimeInfoWidget magicOnlineMeetingTimeInfo,
      @NonNull WidgetMagicOnlineMeetingOptionButtonsBinding widgetMagicOptionsButtonsLayout) {
    this.rootView = rootView;
    this.magicEventInfo = magicEventInfo;
    this.magicHeader = magicHeader;
    this.magicOnlineMeetingTimeInfo = magicOnlineMeetingTimeInfo;
    this.widgetMagicOptionsButtonsLayout = widgetMagicOptionsButtonsLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMagicCardOnlineMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned card is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMagicCardOnlineMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root itself only if asked; attachToParent true
    // requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.widget_magic_card_online_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMagicCardOnlineMeetingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.magic_event_info;
      MagicEventInfoWidget magicEventInfo = ViewBindings.findChildViewById(rootView, id);
      if (magicEventInfo == null) {
        break missingId;
      }

      id = R.id.magic_header;
      MagicAgendaHeaderWidget magicHeader = ViewBindings.findChildViewById(rootView, id);
      if (magicHeader == null) {
        break missingId;
      }

      id = R.id.magic_online_meeting_time_info;
      // The generic lookup casts at this assignment, so a view of another class under this id
      // fails with ClassCastException rather than being treated as missing.
      MagicOnlineMeetingTimeInfoWidget magicOnlineMeetingTimeInfo = ViewBindings.findChildViewById(rootView, id);
      if (magicOnlineMeetingTimeInfo == null) {
        break missingId;
      }

      id = R.id.widget_magic_options_buttons_layout;
      // Only checked here for presence; its children and root class are checked by the nested
      // bind.
      View widgetMagicOptionsButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetMagicOptionsButtonsLayout == null) {
        break missingId;
      }
      // Nested failures leave this method with the inner id: if the loading progress bar is
      // absent, the message names pb_magic_card_online_meeting_loading, not
      // widget_magic_options_buttons_layout. If the container is not a LinearLayout, a
      // ClassCastException is thrown instead.
      WidgetMagicOnlineMeetingOptionButtonsBinding binding_widgetMagicOptionsButtonsLayout = WidgetMagicOnlineMeetingOptionButtonsBinding.bind(widgetMagicOptionsButtonsLayout);

      // Requires the card root to be a CardView for this cast.
      return new WidgetMagicCardOnlineMeetingBinding((CardView) rootView, magicEventInfo,
          magicHeader, magicOnlineMeetingTimeInfo, binding_widgetMagicOptionsButtonsLayout);
    }
    // Reached only through a break, so id is the first lookup that returned null in the order
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
