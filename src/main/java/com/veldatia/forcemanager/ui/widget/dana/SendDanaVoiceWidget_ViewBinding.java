/*
 * Attaches a SendDanaVoiceWidget to its layout. Four FrameLayout containers (send, play, remove,
 * record) are bound as fields, and each gets a click listener that passes the clicked view to a
 * matching handler. The icons, the text layout, the audio visualizer and its container are bound
 * as plain fields. unbind nulls every field, detaches the four listeners, and throws if called
 * twice.
 */
package com.veldatia.forcemanager.ui.widget.dana;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.AudioVisualizerView;
import com.veldatia.forcemanager.ui.widget.CustomImageView;

public final class SendDanaVoiceWidget_ViewBinding implements Unbinder {
  private SendDanaVoiceWidget target;

  /**
   * Each of these four views is also stored on the widget. These copies stay valid for unbind,
   * which clears the widget's fields before it detaches the listeners.
   */
  private View sendContainerView;

  private View playContainerView;

  private View removeContainerView;

  private View recordContainerView;

  public SendDanaVoiceWidget_ViewBinding(SendDanaVoiceWidget target) {
    // The widget itself is searched, so this must run after its layout is inflated.
    this(target, target);
  }

  public SendDanaVoiceWidget_ViewBinding(final SendDanaVoiceWidget target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException with this description, and castView throws the
    // same way if the view is not a FrameLayout.
    view = Utils.findRequiredView(source, R.id.widget_send_container, "field 'mSendMessageButton' and method 'onSendButtonClicked'");
    target.mSendMessageButton = Utils.castView(view, R.id.widget_send_container, "field 'mSendMessageButton'", FrameLayout.class);
    sendContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other dana widgets, these handlers receive the clicked view v. Here v is
        // always the send container, because the listener is attached only to it.
        target.onSendButtonClicked(v);
      }
    });
    target.sendIcon = Utils.findRequiredViewAsType(source, R.id.send_icon, "field 'sendIcon'", CustomImageView.class);
    target.recordIcon = Utils.findRequiredViewAsType(source, R.id.record_icon, "field 'recordIcon'", CustomImageView.class);
    // playIcon is filled from the title_icon id, so any change to that id in the layout affects
    // this field.
    target.playIcon = Utils.findRequiredViewAsType(source, R.id.title_icon, "field 'playIcon'", CustomImageView.class);
    target.textLayout = Utils.findRequiredViewAsType(source, R.id.text_layout, "field 'textLayout'", RelativeLayout.class);
    target.audioViewer = Utils.findRequiredViewAsType(source, R.id.audioViewer, "field 'audioViewer'", AudioVisualizerView.class);
    view = Utils.findRequiredView(source, R.id.widget_play_container, "field 'playButton' and method 'onPlayButtonClicked'");
    target.playButton = Utils.castView(view, R.id.widget_play_container, "field 'playButton'", FrameLayout.class);
    playContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayButtonClicked(v);
      }
    });
    target.audioViewerContainer = Utils.findRequiredViewAsType(source, R.id.audio_viewer_container, "field 'audioViewerContainer'", LinearLayout.class);
    // The remove and record containers follow the same pattern: a required lookup, a FrameLayout
    // cast, and a debounced listener that passes the view on.
    view = Utils.findRequiredView(source, R.id.widget_remove_container, "field 'removeButton' and method 'onRemoveButtonClicked'");
    target.removeButton = Utils.castView(view, R.id.widget_remove_container, "field 'removeButton'", FrameLayout.class);
    removeContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemoveButtonClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.widget_record_container, "field 'recordButton' and method 'onRecordButtonClicked'");
    target.recordButton = Utils.castView(view, R.id.widget_record_container, "field 'recordButton'", FrameLayout.class);
    recordContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecordButtonClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SendDanaVoiceWidget target = this.target;
    // Because target is cleared before anything else, any later unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSendMessageButton = null;
    target.sendIcon = null;
    target.recordIcon = null;
    target.playIcon = null;
    target.textLayout = null;
    target.audioViewer = null;
    target.playButton = null;
    target.audioViewerContainer = null;
    target.removeButton = null;
    target.recordButton = null;

    // The listeners are removed last, so the views stop calling into a widget whose fields are now
    // null.
    sendContainerView.setOnClickListener(null);
    sendContainerView = null;
    playContainerView.setOnClickListener(null);
    playContainerView = null;
    removeContainerView.setOnClickListener(null);
    removeContainerView = null;
    recordContainerView.setOnClickListener(null);
    recordContainerView = null;
  }
}
