/*
 * ButterKnife binding for UISalesDateTextValue, built on the UITextValue binding. The constructor
 * assigns the expired text view from the source view, and unbind clears that field before the
 * parent clears its own.
 */
package com.veldatia.forcemanager.ui.details.specifics;

import android.view.View;

import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.UITextValue_ViewBinding;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class UISalesDateTextValue_ViewBinding extends UITextValue_ViewBinding {
  private UISalesDateTextValue target;

  public UISalesDateTextValue_ViewBinding(UISalesDateTextValue target) {
    this(target, target);
  }

  public UISalesDateTextValue_ViewBinding(UISalesDateTextValue target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if no view with this id and class exists in the source layout.
    target.expired = Utils.findRequiredViewAsType(source, R.id.expired, "field 'expired'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    UISalesDateTextValue target = this.target;
    // Binding can be cleared only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expired = null;

    super.unbind();
  }
}
