/*
 * Binds the view with id widget_detail_share_layout under a source view into the target's mLayout
 * field as a ViewGroup, and nulls that field on unbind; the one-argument constructor searches the
 * target itself.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;

public final class ShareWidget_ViewBinding implements Unbinder {
  private ShareWidget target;

  public ShareWidget_ViewBinding(ShareWidget target) {
    this(target, target);
  }

  public ShareWidget_ViewBinding(ShareWidget target, View source) {
    this.target = target;

    target.mLayout = Utils.findRequiredViewAsType(source, R.id.widget_detail_share_layout, "field 'mLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ShareWidget target = this.target;
    // Once unbind has run, target is null, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
  }
}
