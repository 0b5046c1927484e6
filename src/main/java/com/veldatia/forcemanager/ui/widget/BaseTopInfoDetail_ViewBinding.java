/*
 * Binds the two views shared by top-info detail widgets and clears them on unbind;
 * ActivityTopInfoDetailWidget_ViewBinding extends this binding and calls it from its own
 * constructor and unbind.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;

public class BaseTopInfoDetail_ViewBinding implements Unbinder {
  private BaseTopInfoDetail target;

  @UiThread
  public BaseTopInfoDetail_ViewBinding(BaseTopInfoDetail target) {
    this(target, target);
  }

  @UiThread
  public BaseTopInfoDetail_ViewBinding(BaseTopInfoDetail target, View source) {
    this.target = target;

    // Optional view: may be absent from the layout
    target.content = source.findViewById(R.id.widget_top_detail_content);
    // Unlike content, contentBack is required, so a layout without this id throws here.
    target.contentBack = Utils.findRequiredView(source, R.id.widget_top_detail_info_layout, "field 'contentBack'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTopInfoDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.contentBack = null;
  }
}
