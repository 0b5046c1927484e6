/*
 * ButterKnife binding for UITitle. The superclass binds the quick-edit button, then the required
 * title text view is bound. unbind clears title, throws on a second call and then runs the
 * superclass unbind.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.view.View;

import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class UITitle_ViewBinding extends BaseDetailView_ViewBinding {
  private UITitle target;

  public UITitle_ViewBinding(UITitle target) {
    this(target, target);
  }

  public UITitle_ViewBinding(UITitle target, View source) {
    super(target, source);

    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    UITitle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    super.unbind();
  }
}
