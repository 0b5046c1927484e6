/*
 * ButterKnife binding for UITextSearchableValue. After the superclass binds the quick-edit button,
 * the label text, the value view and the divider are bound as required views. Tapping the value
 * calls onValueClick through a debouncing listener. unbind clears the three fields, detaches that
 * listener from the kept value view and then runs the superclass unbind.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class UITextSearchableValue_ViewBinding extends BaseDetailView_ViewBinding {
  private UITextSearchableValue target;

  private View valueView;

  public UITextSearchableValue_ViewBinding(UITextSearchableValue target) {
    this(target, target);
  }

  public UITextSearchableValue_ViewBinding(UITextSearchableValue target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", CustomTextView.class);
    // Fetched as a plain View so it can be both cast into value and given the click listener.
    view = Utils.findRequiredView(source, R.id.value, "field 'value' and method 'onValueClick'");
    target.value = Utils.castView(view, R.id.value, "field 'value'", CustomTextView.class);
    valueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValueClick();
      }
    });
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    UITextSearchableValue target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.value = null;
    target.divider = null;

    // Removing the listener means a tap after unbind no longer reaches onValueClick on the
    // captured target.
    valueView.setOnClickListener(null);
    valueView = null;

    super.unbind();
  }
}
