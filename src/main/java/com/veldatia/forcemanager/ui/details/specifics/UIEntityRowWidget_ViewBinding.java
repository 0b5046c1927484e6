/*
 * Looks up a row's name text, image and content container inside a source view, stores them on the
 * target, and clears them on unbind.
 */
package com.veldatia.forcemanager.ui.details.specifics;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class UIEntityRowWidget_ViewBinding implements Unbinder {
  private UIEntityRowWidget target;

  public UIEntityRowWidget_ViewBinding(UIEntityRowWidget target) {
    this(target, target);
  }

  public UIEntityRowWidget_ViewBinding(UIEntityRowWidget target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.widget_user_row_name, "field 'name'", CustomTextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.widget_user_row_image, "field 'image'", CustomImageView.class);
    // The content is kept as a plain View with no type check, while name and image are checked
    // against their widget classes.
    target.content = Utils.findRequiredView(source, R.id.widget_user_row_content, "field 'content'");
  }

  @Override
  public void unbind() {
    UIEntityRowWidget target = this.target;
    // Throws on a second unbind, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.image = null;
    target.content = null;
  }
}
