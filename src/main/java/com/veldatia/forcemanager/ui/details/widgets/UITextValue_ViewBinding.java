/*
 * ButterKnife binding for UITextValue and the base of UITextValueWithAnimation. After the
 * superclass binds the quick-edit button, it binds the text, value and image views as required,
 * and valueLayout and divider as optional. unbind clears all five fields and then the superclass
 * field.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class UITextValue_ViewBinding extends BaseDetailView_ViewBinding {
  private UITextValue target;

  public UITextValue_ViewBinding(UITextValue target) {
    this(target, target);
  }

  public UITextValue_ViewBinding(UITextValue target, View source) {
    super(target, source);

    this.target = target;

    // Optional lookup, so layouts without valueLayout leave it null rather than failing; divider
    // below is likewise left null when it is absent.
    target.valueLayout = Utils.findOptionalViewAsType(source, R.id.valueLayout, "field 'valueLayout'", RelativeLayout.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", CustomTextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", CustomTextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.divider = source.findViewById(R.id.divider);
  }

  @Override
  public void unbind() {
    UITextValue target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.valueLayout = null;
    target.text = null;
    target.value = null;
    target.image = null;
    target.divider = null;

    super.unbind();
  }
}
