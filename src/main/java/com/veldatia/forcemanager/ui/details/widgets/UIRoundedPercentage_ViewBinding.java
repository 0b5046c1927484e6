/*
 * ButterKnife binding for UIRoundedPercentage. The superclass binds the quick-edit button first,
 * then the percentage text view and the RoundProgressView are looked up as required views. unbind
 * clears these two fields, throws on a second call and then runs the superclass unbind.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.RoundProgressView;

public final class UIRoundedPercentage_ViewBinding extends BaseDetailView_ViewBinding {
  private UIRoundedPercentage target;

  public UIRoundedPercentage_ViewBinding(UIRoundedPercentage target) {
    this(target, target);
  }

  public UIRoundedPercentage_ViewBinding(UIRoundedPercentage target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups make binding throw if their id is missing or the found view is not of the
    // expected type.
    target.tvAmountPercentage = Utils.findRequiredViewAsType(source, R.id.widget_folder_top_detail_amount_percentage, "field 'tvAmountPercentage'", TextView.class);
    target.roundProgressView = Utils.findRequiredViewAsType(source, R.id.widget_folder_top_detail_roundProgressView, "field 'roundProgressView'", RoundProgressView.class);
  }

  @Override
  public void unbind() {
    UIRoundedPercentage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmountPercentage = null;
    target.roundProgressView = null;

    super.unbind();
  }
}
