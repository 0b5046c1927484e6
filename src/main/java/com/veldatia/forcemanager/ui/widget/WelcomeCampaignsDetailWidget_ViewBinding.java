/*
 * Binds the welcome texts, period and type values of a WelcomeCampaignsDetailWidget on top of the
 * fields its parent binding sets up. Construction runs the parent binding first, then these four
 * lookups. unbind clears these four fields before calling the parent's unbind, so the two levels
 * are torn down in reverse of the order they were built.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;

import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.UITextValue;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WelcomeCampaignsDetailWidget_ViewBinding extends CampaignsDetailWidget_ViewBinding {
  /**
   * Held with the subclass type so the subclass-only fields can be assigned and cleared.
   */
  private WelcomeCampaignsDetailWidget target;

  public WelcomeCampaignsDetailWidget_ViewBinding(WelcomeCampaignsDetailWidget target) {
    this(target, target);
  }

  public WelcomeCampaignsDetailWidget_ViewBinding(WelcomeCampaignsDetailWidget target, View source) {
    super(target, source);

    this.target = target;

    target.mWelcomeText = Utils.findRequiredViewAsType(source, R.id.widget_detail_campaign_welcome_text, "field 'mWelcomeText'", CustomTextView.class);
    target.mWelcomeSubText = Utils.findRequiredViewAsType(source, R.id.widget_detail_campaign_welcome_text2, "field 'mWelcomeSubText'", CustomTextView.class);
    target.mPeriod = Utils.findRequiredViewAsType(source, R.id.widget_detail_campaign_welcome_period, "field 'mPeriod'", UITextValue.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.widget_detail_campaign_welcome_type, "field 'mType'", UITextValue.class);
  }

  @Override
  public void unbind() {
    WelcomeCampaignsDetailWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWelcomeText = null;
    target.mWelcomeSubText = null;
    target.mPeriod = null;
    target.mType = null;

    // Runs after the local clears and releases the fields the parent bound.
    super.unbind();
  }
}
