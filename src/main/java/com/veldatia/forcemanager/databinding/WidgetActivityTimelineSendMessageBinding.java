/*
 * Binds the timeline send-message bar layout: a divider, mention and send image buttons, the edit
 * text with its container, and a toolbar view. inflate builds the layout under an optional parent
 * and passes the root to bind. bind resolves all six children by id in declaration order and only
 * then constructs the binding. It either returns a fully populated binding or throws, so no public
 * field is ever null, and the root must be a LinearLayout or the final cast fails.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomEditTextView;

public final class WidgetActivityTimelineSendMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is typed only as View, so callers get no widget-specific methods through it; the
   * same holds for the toolbar field.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView widgetActivityTimelineMentionButton;

  @NonNull
  public final AppCompatImageView widgetActivityTimelineSendMessageButton;

  /**
   * The edit text and its container are bound separately. The container is found by its own id,
   * not taken from the edit text's parent.
   */
  @NonNull
  public final CustomEditTextView widgetActivityTimelineSendMessageEdittext;

  @NonNull
  public final LinearLayout widgetActivityTimelineSendMessageEdittextContainer;

  @NonNull
  public final View widgetActivityTimelineSendMessageToolbar;

  private WidgetActivityTimelineSendMessageBinding(@NonNull LinearLayout rootView,
      @NonNull View divider, @NonNull AppCompatImageView widgetActivityTimelineMentionButton,
      @NonNull AppCompatImageView widgetActivityTimelineSendMessageButton,
      @NonNull CustomEditTextView widgetActivityTimelineSendMessageEdittext,
      @NonNull LinearLayout widgetActivityTimelineSendMessageEdittextContainer,
      @NonNull View widgetActivityTimelineSendMessageToolbar) {
    this.rootView = rootView;
    this.divider = divider;
    this.widgetActivityTimelineMentionButton = widgetActivityTimelineMentionButton;
    this.widgetActivityTimelineSendMessageButton = widgetActivityTimelineSendMessageButton;
    this.widgetActivityTimelineSendMessageEdittext = widgetActivityTimelineSendMessageEdittext;
    this.widgetActivityTimelineSendMessageEdittextContainer = widgetActivityTimelineSendMessageEdittextContainer;
    this.widgetActivityTimelineSendMessageToolbar = widgetActivityTimelineSendMessageToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetActivityTimelineSendMessageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetActivityTimelineSendMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false so the inflater uses the parent only for layout params and does not
    // add the view. The addView below does the attaching and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.widget_activity_timeline_send_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetActivityTimelineSendMessageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // id is written before each lookup so that a break leaves it pointing at the child that was
      // not found.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.widget_activity_timeline_mention_button;
      AppCompatImageView widgetActivityTimelineMentionButton = ViewBindings.findChildViewById(rootView, id);
      if (widgetActivityTimelineMentionButton == null) {
        break missingId;
      }

      id = R.id.widget_activity_timeline_send_message_button;
      AppCompatImageView widgetActivityTimelineSendMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (widgetActivityTimelineSendMessageButton == null) {
        break missingId;
      }

      id = R.id.widget_activity_timeline_send_message_edittext;
      CustomEditTextView widgetActivityTimelineSendMessageEdittext = ViewBindings.findChildViewById(rootView, id);
      if (widgetActivityTimelineSendMessageEdittext == null) {
        break missingId;
      }

      id = R.id.widget_activity_timeline_send_message_edittext_container;
      LinearLayout widgetActivityTimelineSendMessageEdittextContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetActivityTimelineSendMessageEdittextContainer == null) {
        break missingId;
      }

      id = R.id.widget_activity_timeline_send_message_toolbar;
      View widgetActivityTimelineSendMessageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (widgetActivityTimelineSendMessageToolbar == null) {
        break missingId;
      }

      // No field here aliases the root. This cast is the only place the root's LinearLayout type
      // is required, and it throws ClassCastException only after all six children were found.
      return new WidgetActivityTimelineSendMessageBinding((LinearLayout) rootView, divider,
          widgetActivityTimelineMentionButton, widgetActivityTimelineSendMessageButton,
          widgetActivityTimelineSendMessageEdittext, widgetActivityTimelineSendMessageEdittextContainer,
          widgetActivityTimelineSendMessageToolbar);
    }
    // Example: if the divider and the mention button resolve but the send button does not, id is
    // R.id.widget_activity_timeline_send_message_button. getResourceName expands it to the full
    // package:id/name string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
