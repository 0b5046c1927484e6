/*
 * Binds the text and label views of a WidgetTextMultipleChipItems, and makes three separate views
 * (the empty-state arrow, the chip button and the chip layout) all call onChipClick when tapped.
 * Each clickable view is kept in its own private field so unbind can detach its listener. The
 * arrow and the button are also cast and stored on the widget, while the layout gets no widget
 * field.
 */
package com.veldatia.forcemanager.ui.widget.standard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetTextMultipleChipItems_ViewBinding implements Unbinder {
  private WidgetTextMultipleChipItems target;

  private View rightIconEmptyView;

  private View chipButtonView;

  private View chipLayoutView;

  public WidgetTextMultipleChipItems_ViewBinding(WidgetTextMultipleChipItems target) {
    this(target, target);
  }

  public WidgetTextMultipleChipItems_ViewBinding(WidgetTextMultipleChipItems target, View source) {
    this.target = target;

    // The local view is reused for each of the three clickable lookups, so each one is saved to
    // its private field before view is reassigned.
    View view;
    target.mText = Utils.findRequiredViewAsType(source, R.id.widget_text_multiple_entities_chip_text, "field 'mText'", CustomTextView.class);
    target.mChipLabel = Utils.findRequiredViewAsType(source, R.id.widget_text_multiple_entities_chip_label, "field 'mChipLabel'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.widget_text_multiple_entities_right_arrow_empty, "field 'mRightIconEmpty' and method 'onChipClick'");
    target.mRightIconEmpty = Utils.castView(view, R.id.widget_text_multiple_entities_right_arrow_empty, "field 'mRightIconEmpty'", ImageView.class);
    rightIconEmptyView = view;
    // Each of the three registrations builds its own listener, but all of them lead to the same
    // no-argument onChipClick, so the widget cannot tell which view was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.widget_text_multiple_entities_chip_button, "field 'mChipButtonLayout' and method 'onChipClick'");
    target.mChipButtonLayout = Utils.castView(view, R.id.widget_text_multiple_entities_chip_button, "field 'mChipButtonLayout'", ViewGroup.class);
    chipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.widget_text_multiple_entities_chip_layout, "method 'onChipClick'");
    chipLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChipClick();
      }
    });
  }

  @Override
  public void unbind() {
    WidgetTextMultipleChipItems target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
    target.mChipLabel = null;
    target.mRightIconEmpty = null;
    target.mChipButtonLayout = null;

    // All three listeners are cleared after the fields are nulled. Each one captured the target,
    // so leaving any of them would keep the widget reachable from its view.
    rightIconEmptyView.setOnClickListener(null);
    rightIconEmptyView = null;
    chipButtonView.setOnClickListener(null);
    chipButtonView = null;
    chipLayoutView.setOnClickListener(null);
    chipLayoutView = null;
  }
}
