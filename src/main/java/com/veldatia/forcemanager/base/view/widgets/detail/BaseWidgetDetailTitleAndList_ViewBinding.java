/*
 * Binds the title and RecyclerView children of a title-and-list detail view by id into its fields,
 * and nulls them in unbind, which throws if called twice.
 */
package com.veldatia.forcemanager.base.view.widgets.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;

public class BaseWidgetDetailTitleAndList_ViewBinding implements Unbinder {
  private BaseWidgetDetailTitleAndList target;

  public BaseWidgetDetailTitleAndList_ViewBinding(BaseWidgetDetailTitleAndList target) {
    this(target, target);
  }

  public BaseWidgetDetailTitleAndList_ViewBinding(BaseWidgetDetailTitleAndList target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.widget_detail_title_list_title, "field 'mTitle'", UITitle.class);
    // The list must be a RecyclerView, or the lookup throws naming field 'mList'.
    target.mList = Utils.findRequiredViewAsType(source, R.id.widget_detail_title_list_list, "field 'mList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseWidgetDetailTitleAndList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes the second unbind fail.
    this.target = null;

    target.mTitle = null;
    target.mList = null;
  }
}
