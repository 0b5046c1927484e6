/*
 * Base ButterKnife binding for detail views that binds quickEditButton and clears it on unbind;
 * subclass bindings run these constructors and this unbind through super.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.view.View;

import butterknife.Unbinder;

import com.veldatia.forcemanager.R;

public class BaseDetailView_ViewBinding implements Unbinder {
  private BaseDetailView target;

  public BaseDetailView_ViewBinding(BaseDetailView target) {
    this(target, target);
  }

  public BaseDetailView_ViewBinding(BaseDetailView target, View source) {
    this.target = target;

    // Plain findViewById instead of a required lookup, so a layout without
    // detail_quick_edit_button leaves the field null rather than failing.
    target.quickEditButton = source.findViewById(R.id.detail_quick_edit_button);
  }

  @Override
  public void unbind() {
    BaseDetailView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quickEditButton = null;
  }
}
