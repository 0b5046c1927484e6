/*
 * Connects InfoBannerWidget's description field to its layout view through ButterKnife, and clears
 * that field again on unbind.
 */
package com.veldatia.forcemanager.ui.widget.custom;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;

public final class InfoBannerWidget_ViewBinding implements Unbinder {
  private InfoBannerWidget target;

  /**
   * The widget is both target and source, so the lookup searches the widget's own view tree.
   */
  public InfoBannerWidget_ViewBinding(InfoBannerWidget target) {
    this(target, target);
  }

  public InfoBannerWidget_ViewBinding(InfoBannerWidget target, View source) {
    this.target = target;

    target.mDescription = Utils.findRequiredViewAsType(source, R.id.widget_banner_info_name, "field 'mDescription'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    InfoBannerWidget target = this.target;
    // Unbinding is allowed once: target is nulled at once, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDescription = null;
  }
}
