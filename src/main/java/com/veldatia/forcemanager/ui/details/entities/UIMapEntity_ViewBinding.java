/*
 * Butter Knife binding for UIMapEntity that builds on the base detail-view binding. The parent
 * binds its own fields first, then this class binds the entity value and the map widget. unbind
 * clears these two fields before calling the parent's unbind.
 */
package com.veldatia.forcemanager.ui.details.entities;

import android.view.View;

import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.BaseDetailView_ViewBinding;
import com.veldatia.forcemanager.ui.details.widgets.UIEntityValue;
import com.veldatia.forcemanager.ui.details.widgets.map.BaseMapWidget;

public class UIMapEntity_ViewBinding extends BaseDetailView_ViewBinding {
  private UIMapEntity target;

  public UIMapEntity_ViewBinding(UIMapEntity target) {
    this(target, target);
  }

  public UIMapEntity_ViewBinding(UIMapEntity target, View source) {
    // The base detail-view fields are bound before this class's own fields.
    super(target, source);
    this.target = target;

    target.mEntityValue = Utils.findRequiredViewAsType(source, R.id.ui_widget_map_entity, "field 'mEntityValue'", UIEntityValue.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", BaseMapWidget.class);
  }

  @Override
  public void unbind() {
    UIMapEntity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEntityValue = null;
    target.map = null;

    // The parent's fields are released after this class's own fields.
    super.unbind();
  }
}
