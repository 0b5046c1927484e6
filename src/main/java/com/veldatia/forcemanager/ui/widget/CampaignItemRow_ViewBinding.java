/*
 * Binds a CampaignItemRow. The campaign title view is stored in a row field, and a click on the
 * row container calls onRowClick. unbind reverses both steps.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.UITextValueWithAnimation;

public class CampaignItemRow_ViewBinding implements Unbinder {
  private CampaignItemRow target;

  private View view7f0a0250;

  public CampaignItemRow_ViewBinding(CampaignItemRow target) {
    this(target, target);
  }

  /**
   * target is final because the anonymous listener below captures it.
   */
  public CampaignItemRow_ViewBinding(final CampaignItemRow target, View source) {
    this.target = target;

    View view;
    target.mUiTextValueCampaign = Utils.findRequiredViewAsType(source, R.id.campaign_title, "field 'mUiTextValueCampaign'", UITextValueWithAnimation.class);
    view = Utils.findRequiredView(source, R.id.container_row, "method 'onRowClick'");
    view7f0a0250 = view;
    // DebouncingOnClickListener filters clicks that come in quick succession before forwarding one
    // to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRowClick();
      }
    });
  }

  @Override
  public void unbind() {
    CampaignItemRow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUiTextValueCampaign = null;

    // Removing the listener ends the container's hold on the row through the captured target.
    view7f0a0250.setOnClickListener(null);
    view7f0a0250 = null;
  }
}
