/*
 * Wraps the widget_magic_card_agenda card, exposing its event, header and location widgets and a
 * nested holder for the option-button area. inflate builds the card and passes the root to bind.
 * bind looks up each required id in turn. For the button area it first finds the container view
 * and then hands it to WidgetMagicOptionButtonsBinding.bind, so the checks for that inner layout
 * run as part of this bind. Any missing view at either level ends in an exception and no holder is
 * returned.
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
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.magicWidgets.MagicLocationInfoWidget;

public final class WidgetMagicCardAgendaBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MagicEventInfoWidget magicEventInfo;

  @NonNull
  public final MagicAgendaHeaderWidget magicHeader;

  @NonNull
  public final MagicLocationInfoWidget magicLocationInfo;

  /**
   * A nested holder rather than a bare view; the button views are reached through it, and it is
   * built by its own bind from the container found under widget_magic_options_buttons_layout.
   */
  @NonNull
  public final WidgetMagicOptionButtonsBinding widgetMagicOptionsButtonsLayout;

  private WidgetMagicCardAgendaBinding(@NonNull CardView rootView,
      @NonNull MagicEventInfoWidget magicEventInfo, @NonNull MagicAgendaHeaderWidget magicHeader,
      @NonNull MagicLocationInfoWidget magicLocationInfo,
      @NonNull WidgetMagicOptionButtonsBinding widgetMagicOptionsButtonsLayout) {
    this.rootView = rootView;
    this.magicEventInfo = magicEventInfo;
    this.magicHeader = magicHeader;
    this.magicLocationInfo = magicLocationInfo;
    this.widgetMagicOptionsButtonsLayout = widgetMagicOptionsButtonsLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMagicCardAgendaBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent layout params and nothing is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMagicCardAgendaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here whatever the caller asked, so the card root is returned; a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.widget_magic_card_agenda, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMagicCardAgendaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.magic_event_info;
      // Lookups run in declaration order, so when several views are absent the exception names
      // only the first one, here magic_event_info before the others.
      MagicEventInfoWidget magicEventInfo = ViewBindings.findChildViewById(rootView, id);
      if (magicEventInfo == null) {
        break missingId;
      }

      id = R.id.magic_header;
      MagicAgendaHeaderWidget magicHeader = ViewBindings.findChildViewById(rootView, id);
      if (magicHeader == null) {
        break missingId;
      }

      id = R.id.magic_location_info;
      MagicLocationInfoWidget magicLocationInfo = ViewBindings.findChildViewById(rootView, id);
      if (magicLocationInfo == null) {
        break missingId;
      }

      id = R.id.widget_magic_options_buttons_layout;
      // Typed as a plain View because only its presence is checked here; its inner structure is
      // checked by the nested bind below.
      View widgetMagicOptionsButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetMagicOptionsButtonsLayout == null) {
        break missingId;
      }
      // Runs only after the container is found, so a missing container is reported by its own id;
      // an exception from inside the nested bind is not caught and leaves this method as is.
      WidgetMagicOptionButtonsBinding binding_widgetMagicOptionsButtonsLayout = WidgetMagicOptionButtonsBinding.bind(widgetMagicOptionsButtonsLayout);

      // The cast requires the card root to be a CardView; getRoot then returns it with that type.
      return new WidgetMagicCardAgendaBinding((CardView) rootView, magicEventInfo, magicHeader,
          magicLocationInfo, binding_widgetMagicOptionsButtonsLayout);
    }
    // id still holds the failed lookup, so the message names that view, for example an entry
    // ending in id/magic_location_info when only the location widget is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
