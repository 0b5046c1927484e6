/*
 * Wires a DanaCardWidget's layout into its fields and click handlers, and later removes that
 * wiring. The constructor looks up each required view under a source view, stores most of them on
 * the widget, and attaches click listeners that call back into the widget. unbind reverses all of
 * this. Construction must come after the layout exists, and unbind may run only once.
 */
package com.veldatia.forcemanager.ui.widget.dana;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.custom.CustomEditTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class DanaCardWidget_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value here is what marks the bindings as cleared.
   */
  private DanaCardWidget target;

  /**
   * These four View fields hold the clickable views only so unbind can detach their listeners. The
   * send and cognitive containers are not stored on the widget at all.
   */
  private View rootView;

  private View startSummaryButtonView;

  private View cognitiveContainerView;

  private View sendContainerView;

  /**
   * Searches the widget's own view tree, so the widget must already hold its inflated children
   * when this runs.
   */
  public DanaCardWidget_ViewBinding(DanaCardWidget target) {
    this(target, target);
  }

  public DanaCardWidget_ViewBinding(final DanaCardWidget target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the quoted field and method, if the id
    // is absent. castView throws if the view is not a ConstraintLayout. The quoted strings are
    // used only in those messages.
    view = Utils.findRequiredView(source, R.id.widget_dana_root, "field 'root' and method 'onClickWidget'");
    target.root = Utils.castView(view, R.id.widget_dana_root, "field 'root'", ConstraintLayout.class);
    rootView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the current one has been
    // handled, so a quick double tap runs onClickWidget once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWidget();
      }
    });
    target.chatView = Utils.findRequiredViewAsType(source, R.id.dana_chat_view, "field 'chatView'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.widget_dana_card_button, "field 'startSummaryButton' and method 'onClickNewSummary'");
    target.startSummaryButton = Utils.castView(view, R.id.widget_dana_card_button, "field 'startSummaryButton'", CustomButton.class);
    startSummaryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNewSummary();
      }
    });
    target.danaEmailSubtitle = Utils.findRequiredViewAsType(source, R.id.widget_dana_card_subtitle, "field 'danaEmailSubtitle'", CustomTextView.class);
    target.danaExpirationDate = Utils.findRequiredViewAsType(source, R.id.widget_dana_card_date, "field 'danaExpirationDate'", CustomTextView.class);
    target.danaActionIcon = Utils.findRequiredViewAsType(source, R.id.widget_dana_card_action, "field 'danaActionIcon'", ImageView.class);
    target.sendText = Utils.findRequiredViewAsType(source, R.id.widget_dana_edit_text, "field 'sendText'", CustomEditTextView.class);
    target.sendIcon = Utils.findRequiredViewAsType(source, R.id.send_icon, "field 'sendIcon'", CustomImageView.class);
    // Only the click matters for the send and cognitive containers, so these views are kept in
    // this class and never assigned to the widget.
    view = Utils.findRequiredView(source, R.id.widget_send_container, "method 'onSendMessage'");
    sendContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.widget_cognitive_container, "method 'onCognitiveClicked'");
    cognitiveContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCognitiveClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DanaCardWidget target = this.target;
    // Because target is cleared first, a second call to unbind fails here instead of touching the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.chatView = null;
    target.startSummaryButton = null;
    target.danaEmailSubtitle = null;
    target.danaExpirationDate = null;
    target.danaActionIcon = null;
    target.sendText = null;
    target.sendIcon = null;

    // Removing the listeners stops the views from calling back into the widget after unbind.
    rootView.setOnClickListener(null);
    rootView = null;
    startSummaryButtonView.setOnClickListener(null);
    startSummaryButtonView = null;
    sendContainerView.setOnClickListener(null);
    sendContainerView = null;
    cognitiveContainerView.setOnClickListener(null);
    cognitiveContainerView = null;
  }
}
