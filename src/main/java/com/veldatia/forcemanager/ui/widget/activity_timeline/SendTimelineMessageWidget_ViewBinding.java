/*
 * Wires a SendTimelineMessageWidget to its layout. It looks up the send and mention buttons, the
 * message edit text and the toolbar view under a source view and assigns them to the widget's
 * fields. It also routes button clicks to the widget's handlers. unbind reverses this by clearing
 * the fields and the click listeners, and it may be called only once.
 */
package com.veldatia.forcemanager.ui.widget.activity_timeline;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomEditTextView;

public final class SendTimelineMessageWidget_ViewBinding implements Unbinder {
  private SendTimelineMessageWidget target;

  private View sendMessageButtonView;

  private View mentionButtonView;

  public SendTimelineMessageWidget_ViewBinding(SendTimelineMessageWidget target) {
    // Uses the widget itself as the root to search, for a widget that holds its own layout.
    this(target, target);
  }

  public SendTimelineMessageWidget_ViewBinding(final SendTimelineMessageWidget target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and this description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.widget_activity_timeline_send_message_button, "field 'mSendMessageButton' and method 'onSendButtonClicked'");
    target.mSendMessageButton = Utils.castView(view, R.id.widget_activity_timeline_send_message_button, "field 'mSendMessageButton'", ImageView.class);
    sendMessageButtonView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // calls onSendButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSendButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.widget_activity_timeline_mention_button, "field 'mMentionButton' and method 'onMentionButtonClicked'");
    target.mMentionButton = Utils.castView(view, R.id.widget_activity_timeline_mention_button, "field 'mMentionButton'", ImageView.class);
    mentionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMentionButtonClicked();
      }
    });
    target.mTextMessage = Utils.findRequiredViewAsType(source, R.id.widget_activity_timeline_send_message_edittext, "field 'mTextMessage'", CustomEditTextView.class);
    target.mToolbarText = Utils.findRequiredView(source, R.id.widget_activity_timeline_send_message_toolbar, "field 'mToolbarText'");
  }

  @Override
  public void unbind() {
    SendTimelineMessageWidget target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSendMessageButton = null;
    target.mMentionButton = null;
    target.mTextMessage = null;
    target.mToolbarText = null;

    sendMessageButtonView.setOnClickListener(null);
    sendMessageButtonView = null;
    mentionButtonView.setOnClickListener(null);
    mentionButtonView = null;
  }
}
