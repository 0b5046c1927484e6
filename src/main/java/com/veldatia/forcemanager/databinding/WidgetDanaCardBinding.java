/*
 * Holds typed references to the views of the widget_dana_card layout, so callers reach its scroll
 * container, suggestion container, title row, action image, button, texts and image without their
 * own lookups. The inflate overloads build the tree and hand it to bind; bind can also be called
 * on a tree inflated elsewhere. bind looks up the ten children in a fixed order and returns an
 * instance only if all are found. If one is absent it throws a NullPointerException naming the
 * first absent id. The root must be a CardView for the cast in bind to succeed.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetDanaCardBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to CardView, so binding a root of any other
   * type throws ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final HorizontalScrollView copilotGoldenMinuteContainerScroll;

  @NonNull
  public final LinearLayout emailEnhanceSuggestionContainer;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final ImageView widgetDanaCardAction;

  @NonNull
  public final CustomButton widgetDanaCardButton;

  @NonNull
  public final CustomTextView widgetDanaCardDate;

  @NonNull
  public final CustomTextView widgetDanaCardSubtitle;

  @NonNull
  public final CustomTextView widgetDanaEmailTitle;

  @NonNull
  public final ImageView widgetDanaImage;

  /**
   * Found by a child lookup like the other fields. Despite its name, it is a ConstraintLayout
   * inside the CardView root, not the root itself.
   */
  @NonNull
  public final ConstraintLayout widgetDanaRoot;

  private WidgetDanaCardBinding(@NonNull CardView rootView,
      @NonNull HorizontalScrollView copilotGoldenMinuteContainerScroll,
      @NonNull LinearLayout emailEnhanceSuggestionContainer, @NonNull RelativeLayout rlTitle,
      @NonNull ImageView widgetDanaCardAction, @NonNull CustomButton widgetDanaCardButton,
      @NonNull CustomTextView widgetDanaCardDate, @NonNull CustomTextView widgetDanaCardSubtitle,
      @NonNull CustomTextView widgetDanaEmailTitle, @NonNull ImageView widgetDanaImage,
      @NonNull ConstraintLayout widgetDanaRoot) {
    this.rootView = rootView;
    this.copilotGoldenMinuteContainerScroll = copilotGoldenMinuteContainerScroll;
    this.emailEnhanceSuggestionContainer = emailEnhanceSuggestionContainer;
    this.rlTitle = rlTitle;
    this.widgetDanaCardAction = widgetDanaCardAction;
    this.widgetDanaCardButton = widgetDanaCardButton;
    this.widgetDanaCardDate = widgetDanaCardDate;
    this.widgetDanaCardSubtitle = widgetDanaCardSubtitle;
    this.widgetDanaEmailTitle = widgetDanaEmailTitle;
    this.widgetDanaImage = widgetDanaImage;
    this.widgetDanaRoot = widgetDanaRoot;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * parent.
   */
  @NonNull
  public static WidgetDanaCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDanaCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the card itself. Attaching is then done
    // explicitly, and addView throws a NullPointerException if attachToParent is true while parent
    // is null.
    View root = inflater.inflate(R.layout.widget_dana_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // In the attach case the card is already inside parent when bind validates it. A throw from
    // bind therefore leaves the view attached.
    return bind(root);
  }

  @NonNull
  public static WidgetDanaCardBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still names the view that could not be
    // found.
    int id;
    // Every failed lookup breaks out of this labeled block and skips the constructor. Example: if
    // the scroll and suggestion containers are found but rl_title is not, id holds R.id.rl_title
    // at the break and the message reports that id.
    missingId: {
      id = R.id.copilot_golden_minute_container_scroll;
      HorizontalScrollView copilotGoldenMinuteContainerScroll = ViewBindings.findChildViewById(rootView, id);
      if (copilotGoldenMinuteContainerScroll == null) {
        break missingId;
      }

      id = R.id.email_enhance_suggestion_container;
      LinearLayout emailEnhanceSuggestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailEnhanceSuggestionContainer == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.widget_dana_card_action;
      ImageView widgetDanaCardAction = ViewBindings.findChildViewById(rootView, id);
      if (widgetDanaCardAction == null) {
        break missingId;
      }

      id = R.id.widget_dana_card_button;
      CustomButton widgetDanaCardButton = ViewBindings.findChildViewById(rootView, id);
      if (widgetDanaCardButton == null) {
        break missingId;
      }

      id = R.id.widget_dana_card_date;
      CustomTextView widgetDanaCardDate = ViewBindings.findChildViewById(rootView, id);
      if (widgetDanaCardDate == null) {
        break missingId;
      }

      id = R.id.widget_dana_card_subtitle;
      CustomTextView widgetDanaCardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetDanaCardSubtitle == null) {
        break missingId;
      }

      id = R.id.widget_dana_email_title;
      CustomTextView widgetDanaEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetDanaEmailTitle == null) {
        break missingId;
      }

      id = R.id.widget_dana_image;
      ImageView widgetDanaImage = ViewBindings.findChildViewById(rootView, id);
      if (widgetDanaImage == null) {
        break missingId;
      }

      id = R.id.widget_dana_root;
      ConstraintLayout widgetDanaRoot = ViewBindings.findChildViewById(rootView, id);
      if (widgetDanaRoot == null) {
        break missingId;
      }

      // All ten children are known non-null here. The only remaining failure is the cast of the
      // root to CardView.
      return new WidgetDanaCardBinding((CardView) rootView, copilotGoldenMinuteContainerScroll,
          emailEnhanceSuggestionContainer, rlTitle, widgetDanaCardAction, widgetDanaCardButton,
          widgetDanaCardDate, widgetDanaCardSubtitle, widgetDanaEmailTitle, widgetDanaImage,
          widgetDanaRoot);
    }
    // Only reached after a break. The recorded int id is turned into its resource name so the
    // exception tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
