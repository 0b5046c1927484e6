/*
 * Looks up the single row container of a UICampaignListDetailWidget by id and stores it in the
 * widget, then clears that reference on unbind.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;

public class UICampaignListDetailWidget_ViewBinding implements Unbinder {
  private UICampaignListDetailWidget target;

  public UICampaignListDetailWidget_ViewBinding(UICampaignListDetailWidget target) {
    this(target, target);
  }

  public UICampaignListDetailWidget_ViewBinding(UICampaignListDetailWidget target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is absent from source or the view found is not a
    // LinearLayout.
    target.container = Utils.findRequiredViewAsType(source, R.id.container_campaign_row_detail, "field 'container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UICampaignListDetailWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
