/*
 * Holds typed references to the views of the widget_dana_voice layout: an audio visualizer and its
 * container, a text card and text row, record, remove, send and title icons, and four frame
 * containers. Callers get an instance either from an inflate overload, which builds the tree and
 * then calls bind, or by passing an existing tree to bind. bind looks up the twelve children in a
 * fixed order and returns an instance only when all of them exist. Otherwise it throws a
 * NullPointerException naming the first absent id. The root must be a RelativeLayout.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.AudioVisualizerView;
import com.veldatia.forcemanager.ui.widget.CustomImageView;

public final class WidgetDanaVoiceBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to RelativeLayout, so any other root type fails
   * with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AudioVisualizerView audioViewer;

  @NonNull
  public final LinearLayout audioViewerContainer;

  @NonNull
  public final CardView cardText;

  @NonNull
  public final CustomImageView recordIcon;

  @NonNull
  public final CustomImageView removeIcon;

  @NonNull
  public final CustomImageView sendIcon;

  /**
   * Found by a child lookup, so this RelativeLayout is a descendant distinct from the
   * RelativeLayout root.
   */
  @NonNull
  public final RelativeLayout textLayout;

  @NonNull
  public final CustomImageView titleIcon;

  /**
   * The four FrameLayout containers below are separate children, each found by its own id. Any one
   * being absent makes bind fail.
   */
  @NonNull
  public final FrameLayout widgetPlayContainer;

  @NonNull
  public final FrameLayout widgetRecordContainer;

  @NonNull
  public final FrameLayout widgetRemoveContainer;

  @NonNull
  public final FrameLayout widgetSendContainer;

  private WidgetDanaVoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull AudioVisualizerView audioViewer, @NonNull LinearLayout audioViewerContainer,
      @NonNull CardView cardText, @NonNull CustomImageView recordIcon,
      @NonNull CustomImageView removeIcon, @NonNull CustomImageView sendIcon,
      @NonNull RelativeLayout textLayout, @NonNull CustomImageView titleIcon,
      @NonNull FrameLayout widgetPlayContainer, @NonNull FrameLayout widgetRecordContainer,
      @NonNull FrameLayout widgetRemoveContainer, @NonNull FrameLayout widgetSendContainer) {
    this.rootView = rootView;
    this.audioViewer = audioViewer;
    this.audioViewerContainer = audioViewerContainer;
    this.cardText = cardText;
    this.recordIcon = recordIcon;
    this.removeIcon = removeIcon;
    this.sendIcon = sendIcon;
    this.textLayout = textLayout;
    this.titleIcon = titleIcon;
    this.widgetPlayContainer = widgetPlayContainer;
    this.widgetRecordContainer = widgetRecordContainer;
    this.widgetRemoveContainer = widgetRemoveContainer;
    this.widgetSendContainer = widgetSendContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent or attaching, so the root's layout params are not derived from a
   * parent.
   */
  @NonNull
  public static WidgetDanaVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDanaVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the new root is returned. A non-null parent still supplies layout
    // params, and attaching happens below only when asked.
    View root = inflater.inflate(R.layout.widget_dana_voice, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null here or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    // The tree is already attached at this point when requested. If a required child is absent,
    // bind throws and the view remains in parent.
    return bind(root);
  }

  @NonNull
  public static WidgetDanaVoiceBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so a break leaves it on the id of the view that failed.
    int id;
    // A null from any lookup breaks out of this labeled block and skips the return. Example: if
    // the first six lookups succeed but text_layout is absent, id is R.id.text_layout when the
    // break happens, and the message names it.
    missingId: {
      id = R.id.audioViewer;
      AudioVisualizerView audioViewer = ViewBindings.findChildViewById(rootView, id);
      if (audioViewer == null) {
        break missingId;
      }

      id = R.id.audio_viewer_container;
      LinearLayout audioViewerContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioViewerContainer == null) {
        break missingId;
      }

      id = R.id.card_text;
      CardView cardText = ViewBindings.findChildViewById(rootView, id);
      if (cardText == null) {
        break missingId;
      }

      id = R.id.record_icon;
      CustomImageView recordIcon = ViewBindings.findChildViewById(rootView, id);
      if (recordIcon == null) {
        break missingId;
      }

      id = R.id.remove_icon;
      CustomImageView removeIcon = ViewBindings.findChildViewById(rootView, id);
      if (removeIcon == null) {
        break missingId;
      }

      id = R.id.send_icon;
      CustomImageView sendIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendIcon == null) {
        break missingId;
      }

      id = R.id.text_layout;
      RelativeLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.title_icon;
      CustomImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.widget_play_container;
      FrameLayout widgetPlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetPlayContainer == null) {
        break missingId;
      }

      id = R.id.widget_record_container;
      FrameLayout widgetRecordContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetRecordContainer == null) {
        break missingId;
      }

      id = R.id.widget_remove_container;
      FrameLayout widgetRemoveContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetRemoveContainer == null) {
        break missingId;
      }

      id = R.id.widget_send_container;
      FrameLayout widgetSendContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetSendContainer == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The root cast is the last step that can
      // fail.
      return new WidgetDanaVoiceBinding((RelativeLayout) rootView, audioViewer, audioViewerContainer,
          cardText, recordIcon, removeIcon, sendIcon, textLayout, titleIcon, widgetPlayContainer,
          widgetRecordContainer, widgetRemoveContainer, widgetSendContainer);
    }
    // Only runs after a break. The stored int id is converted into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
