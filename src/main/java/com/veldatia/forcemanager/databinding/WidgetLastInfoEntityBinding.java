/*
 * Holds typed references to the views of the widget_last_info_entity layout, whose root is a
 * CardView. Both inflate methods pass their inflated root to bind. bind checks five required
 * children in order and throws on the first one missing, so a returned binding always has every
 * field set. The cardView field and getRoot give the same root object.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetLastInfoEntityBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind also stores this object in cardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout widgetLastInfoEntityCard;

  @NonNull
  public final LinearLayout widgetLastInfoEntityContent;

  @NonNull
  public final CustomTextView widgetLastInfoEntityMessage;

  @NonNull
  public final CustomTextView widgetLastInfoEntityTitle;

  @NonNull
  public final CustomTextView widgetLastInfoSeeAllText;

  /**
   * Only bind calls this, and only after every child has been found.
   */
  private WidgetLastInfoEntityBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull RelativeLayout widgetLastInfoEntityCard,
      @NonNull LinearLayout widgetLastInfoEntityContent,
      @NonNull CustomTextView widgetLastInfoEntityMessage,
      @NonNull CustomTextView widgetLastInfoEntityTitle,
      @NonNull CustomTextView widgetLastInfoSeeAllText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.widgetLastInfoEntityCard = widgetLastInfoEntityCard;
    this.widgetLastInfoEntityContent = widgetLastInfoEntityContent;
    this.widgetLastInfoEntityMessage = widgetLastInfoEntityMessage;
    this.widgetLastInfoEntityTitle = widgetLastInfoEntityTitle;
    this.widgetLastInfoSeeAllText = widgetLastInfoSeeAllText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLastInfoEntityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the card keeps no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLastInfoEntityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the card itself, not the parent, comes back for bind. When a parent
    // is given, it still supplies the card's layout params.
    View root = inflater.inflate(R.layout.widget_last_info_entity, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLastInfoEntityBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID in id.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a CardView fails with
      // ClassCastException, not with a missing-ID error.
      CardView cardView = (CardView) rootView;

      // Each lookup starts from the root. When one returns null, id already holds that child's ID
      // for the message after the block.
      id = R.id.widget_last_info_entity_card;
      RelativeLayout widgetLastInfoEntityCard = ViewBindings.findChildViewById(rootView, id);
      if (widgetLastInfoEntityCard == null) {
        break missingId;
      }

      id = R.id.widget_last_info_entity_content;
      LinearLayout widgetLastInfoEntityContent = ViewBindings.findChildViewById(rootView, id);
      if (widgetLastInfoEntityContent == null) {
        break missingId;
      }

      id = R.id.widget_last_info_entity_message;
      CustomTextView widgetLastInfoEntityMessage = ViewBindings.findChildViewById(rootView, id);
      if (widgetLastInfoEntityMessage == null) {
        break missingId;
      }

      id = R.id.widget_last_info_entity_title;
      CustomTextView widgetLastInfoEntityTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetLastInfoEntityTitle == null) {
        break missingId;
      }

      id = R.id.widget_last_info_see_all_text;
      CustomTextView widgetLastInfoSeeAllText = ViewBindings.findChildViewById(rootView, id);
      if (widgetLastInfoSeeAllText == null) {
        break missingId;
      }

      return new WidgetLastInfoEntityBinding((CardView) rootView, cardView,
          widgetLastInfoEntityCard, widgetLastInfoEntityContent, widgetLastInfoEntityMessage,
          widgetLastInfoEntityTitle, widgetLastInfoSeeAllText);
    }
    // For example, if only the title view is absent, the block exits at its check with id set to
    // R.id.widget_last_info_entity_title, and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
