/*
 * Connects a SendDanaMessageWidget to its layout. The send and cognitive containers become
 * FrameLayout fields whose clicks call onSendButtonClicked and onCognitiveClicked. The loading
 * bar, text input, suggestion list, send icon, toolbar and text layout are stored as plain fields.
 * unbind clears every field and both listeners, and a second call throws.
 */
package com.veldatia.forcemanager.ui.widget.dana;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.HorizontalListViewWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomEditTextView;

public final class SendDanaMessageWidget_ViewBinding implements Unbinder {
  private SendDanaMessageWidget target;

  /**
   * Kept alongside the widget fields so unbind can still remove the listeners after it has nulled
   * the widget's own references.
   */
  private View sendContainerView;

  private View cognitiveContainerView;

  public SendDanaMessageWidget_ViewBinding(SendDanaMessageWidget target) {
    // Uses the widget as the search root, so its children must already be inflated.
    this(target, target);
  }

  public SendDanaMessageWidget_ViewBinding(final SendDanaMessageWidget target, View source) {
    this.target = target;

    View view;
    // Fails with IllegalStateException, naming this field and method, when the layout has no view
    // with this id.
    view = Utils.findRequiredView(source, R.id.widget_send_container, "field 'mSendMessageButton' and method 'onSendButtonClicked'");
    target.mSendMessageButton = Utils.castView(view, R.id.widget_send_container, "field 'mSendMessageButton'", FrameLayout.class);
    sendContainerView = view;
    // DebouncingOnClickListener drops repeat taps that arrive before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.widget_cognitive_container, "field 'mCognitiveButton' and method 'onCognitiveClicked'");
    target.mCognitiveButton = Utils.castView(view, R.id.widget_cognitive_container, "field 'mCognitiveButton'", FrameLayout.class);
    cognitiveContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCognitiveClicked();
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.lottieLoading, "field 'loadingView'", ProgressBar.class);
    target.mTextMessage = Utils.findRequiredViewAsType(source, R.id.widget_dana_edit_text, "field 'mTextMessage'", CustomEditTextView.class);
    target.chipList = Utils.findRequiredViewAsType(source, R.id.dana_suggestion_widget, "field 'chipList'", HorizontalListViewWidget.class);
    target.sendIcon = Utils.findRequiredViewAsType(source, R.id.send_icon, "field 'sendIcon'", CustomImageView.class);
    // Bound as a plain View with no type check, so any view with this id is accepted.
    target.toolbar = Utils.findRequiredView(source, R.id.widget_dana_space_toolbar, "field 'toolbar'");
    target.textLayout = Utils.findRequiredViewAsType(source, R.id.text_layout, "field 'textLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SendDanaMessageWidget target = this.target;
    // A null target means unbind has already run, so this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSendMessageButton = null;
    target.mCognitiveButton = null;
    target.loadingView = null;
    target.mTextMessage = null;
    target.chipList = null;
    target.sendIcon = null;
    target.toolbar = null;
    target.textLayout = null;

    sendContainerView.setOnClickListener(null);
    sendContainerView = null;
    cognitiveContainerView.setOnClickListener(null);
    cognitiveContainerView = null;
  }
}
