/*
 * Binds the folder top-info widget's status widget, name and amount texts, rounded percentage view
 * and read-only view, on top of the fields the base top-info binding fills. The base constructor
 * runs first and the base unbind runs last. The base fields therefore exist before these fields
 * and outlive them during teardown.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.UIRoundedPercentage;

public final class FolderTopInfoDetailWidget_ViewBinding extends BaseTopInfoDetail_ViewBinding {
  private FolderTopInfoDetailWidget target;

  public FolderTopInfoDetailWidget_ViewBinding(FolderTopInfoDetailWidget target) {
    this(target, target);
  }

  public FolderTopInfoDetailWidget_ViewBinding(FolderTopInfoDetailWidget target, View source) {
    super(target, source);

    this.target = target;

    target.crudStatusWidget = Utils.findRequiredViewAsType(source, R.id.widget_folder_top_detail_status, "field 'crudStatusWidget'", CrudOptionWidgetFolders.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.widget_folder_top_detail_name, "field 'tvName'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.widget_folder_top_detail_amount_text, "field 'tvAmount'", TextView.class);
    target.roundedPercentage = Utils.findRequiredViewAsType(source, R.id.widget_folder_top_detail_ratio, "field 'roundedPercentage'", UIRoundedPercentage.class);
    // readOnlyView is bound as a plain View with no cast, so a view of any type with this id is
    // accepted.
    target.readOnlyView = Utils.findRequiredView(source, R.id.widget_folder_top_detail_readonly, "field 'readOnlyView'");
  }

  @Override
  public void unbind() {
    FolderTopInfoDetailWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.crudStatusWidget = null;
    target.tvName = null;
    target.tvAmount = null;
    target.roundedPercentage = null;
    target.readOnlyView = null;

    super.unbind();
  }
}
