/*
 * Adds one field to the TopInfoDetailWidget binding. After the parent binds its own views, the
 * status view is stored in the company widget as a CrudOptionWidgetCompanies. unbind clears it and
 * then delegates to the parent's unbind.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;

import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;

public final class CompanyTopInfoDetailWidget_ViewBinding extends TopInfoDetailWidget_ViewBinding {
  private CompanyTopInfoDetailWidget target;

  public CompanyTopInfoDetailWidget_ViewBinding(CompanyTopInfoDetailWidget target) {
    this(target, target);
  }

  public CompanyTopInfoDetailWidget_ViewBinding(CompanyTopInfoDetailWidget target, View source) {
    // The parent binding must run first so the inherited fields are bound before this subclass
    // adds its own.
    super(target, source);

    this.target = target;

    target.crudStatusWidget = Utils.findRequiredViewAsType(source, R.id.widget_top_detail_status, "field 'crudStatusWidget'", CrudOptionWidgetCompanies.class);
  }

  @Override
  public void unbind() {
    CompanyTopInfoDetailWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.crudStatusWidget = null;

    // Delegating last releases whatever the parent binding bound.
    super.unbind();
  }
}
