/*
 * ButterKnife binding for UITextValueWithAnimation built on UITextValue_ViewBinding. The parent
 * chain binds the quick-edit button and the text-value views first. This class then adds the
 * required loading ImageView. unbind clears mLoadingView before the parent unbind clears the rest.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;

public class UITextValueWithAnimation_ViewBinding extends UITextValue_ViewBinding {
  private UITextValueWithAnimation target;

  public UITextValueWithAnimation_ViewBinding(UITextValueWithAnimation target) {
    this(target, target);
  }

  public UITextValueWithAnimation_ViewBinding(UITextValueWithAnimation target, View source) {
    super(target, source);

    this.target = target;

    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.iv_animation, "field 'mLoadingView'", ImageView.class);
  }

  @Override
  public void unbind() {
    UITextValueWithAnimation target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingView = null;

    super.unbind();
  }
}
