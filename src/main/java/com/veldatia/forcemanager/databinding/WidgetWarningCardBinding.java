/*
 * Holds typed references to the widget_warning_card layout: a CardView root plus six children
 * found by id, namely a card container, an expand arrow, a content container, a description label,
 * and a show-more container with its label. Both inflate overloads end in bind, and bind can also
 * be called on a view that already holds this layout. bind resolves the six children in a fixed
 * order and builds the holder only when all are present. Otherwise it throws naming the first
 * missing id.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetWarningCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Unlike the root aliases in the other bindings, this LinearLayout is a separate child found by
   * the id card, not the root itself.
   */
  @NonNull
  public final LinearLayout card;

  @NonNull
  public final ImageView widgetWarningCardArrowExpand;

  @NonNull
  public final RelativeLayout widgetWarningCardContainer;

  @NonNull
  public final CustomTextView widgetWarningCardDescriptionAlert;

  @NonNull
  public final RelativeLayout widgetWarningCardShowMoreContainer;

  @NonNull
  public final CustomTextView widgetWarningCardShowMoreText;

  private WidgetWarningCardBinding(@NonNull CardView rootView, @NonNull LinearLayout card,
      @NonNull ImageView widgetWarningCardArrowExpand,
      @NonNull RelativeLayout widgetWarningCardContainer,
      @NonNull CustomTextView widgetWarningCardDescriptionAlert,
      @NonNull RelativeLayout widgetWarningCardShowMoreContainer,
      @NonNull CustomTextView widgetWarningCardShowMoreText) {
    this.rootView = rootView;
    this.card = card;
    this.widgetWarningCardArrowExpand = widgetWarningCardArrowExpand;
    this.widgetWarningCardContainer = widgetWarningCardContainer;
    this.widgetWarningCardDescriptionAlert = widgetWarningCardDescriptionAlert;
    this.widgetWarningCardShowMoreContainer = widgetWarningCardShowMoreContainer;
    this.widgetWarningCardShowMoreText = widgetWarningCardShowMoreText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetWarningCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetWarningCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachment is done below by hand, so a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.widget_warning_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetWarningCardBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, so that after a break the exception can name the
    // view that came back null.
    int id;
    missingId: {
      id = R.id.card;
      LinearLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.widget_warning_card_arrow_expand;
      ImageView widgetWarningCardArrowExpand = ViewBindings.findChildViewById(rootView, id);
      if (widgetWarningCardArrowExpand == null) {
        break missingId;
      }

      id = R.id.widget_warning_card_container;
      RelativeLayout widgetWarningCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetWarningCardContainer == null) {
        break missingId;
      }

      id = R.id.widget_warning_card_description_alert;
      CustomTextView widgetWarningCardDescriptionAlert = ViewBindings.findChildViewById(rootView, id);
      if (widgetWarningCardDescriptionAlert == null) {
        break missingId;
      }

      id = R.id.widget_warning_card_show_more_container;
      RelativeLayout widgetWarningCardShowMoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetWarningCardShowMoreContainer == null) {
        break missingId;
      }

      id = R.id.widget_warning_card_show_more_text;
      CustomTextView widgetWarningCardShowMoreText = ViewBindings.findChildViewById(rootView, id);
      if (widgetWarningCardShowMoreText == null) {
        break missingId;
      }

      // The root is cast to CardView only here, after all six lookups. A root of another type
      // therefore surfaces as a ClassCastException only when every child was found.
      return new WidgetWarningCardBinding((CardView) rootView, card, widgetWarningCardArrowExpand,
          widgetWarningCardContainer, widgetWarningCardDescriptionAlert,
          widgetWarningCardShowMoreContainer, widgetWarningCardShowMoreText);
    }
    // Example: if the show-more text is missing, id holds R.id.widget_warning_card_show_more_text,
    // and the message ends with a name of the form package:id/widget_warning_card_show_more_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
