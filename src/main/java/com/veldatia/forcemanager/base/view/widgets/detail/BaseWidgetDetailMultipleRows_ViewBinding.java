/*
 * Binds the collapsed chip row and the expanded title-and-list view of a multiple-rows detail
 * widget on top of what the base detail binding sets up. unbind clears these two fields first,
 * then lets the base binding clear its own, and throws if called a second time.
 */
package com.veldatia.forcemanager.base.view.widgets.detail;

import android.view.View;

import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.BaseDetailView_ViewBinding;
import com.veldatia.forcemanager.ui.widget.standard.WidgetTextMultipleChipItems;

public class BaseWidgetDetailMultipleRows_ViewBinding extends BaseDetailView_ViewBinding {
  private BaseWidgetDetailMultipleRows target;

  public BaseWidgetDetailMultipleRows_ViewBinding(BaseWidgetDetailMultipleRows target) {
    this(target, target);
  }

  public BaseWidgetDetailMultipleRows_ViewBinding(BaseWidgetDetailMultipleRows target,
      View source) {
    super(target, source);
    this.target = target;

    // The lookup throws if the id is missing or the view is not a WidgetTextMultipleChipItems.
    target.mCollapsedView = Utils.findRequiredViewAsType(source, R.id.ui_multiple_rows_detail_widget_collapsed, "field 'mCollapsedView'", WidgetTextMultipleChipItems.class);
    target.mExpandedView = Utils.findRequiredViewAsType(source, R.id.ui_multiple_rows_detail_widget_expanded, "field 'mExpandedView'", BaseWidgetDetailTitleAndList.class);
  }

  @Override
  public void unbind() {
    BaseWidgetDetailMultipleRows target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCollapsedView = null;
    target.mExpandedView = null;

    // Calling super last clears the base fields only after this class's own are cleared.
    super.unbind();
  }
}
