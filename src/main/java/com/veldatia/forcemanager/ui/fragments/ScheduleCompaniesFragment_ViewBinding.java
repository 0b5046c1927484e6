/*
 * Binds nine view fields of the schedule fragment to views found by id inside a given root view,
 * and clears them again on unbind. The constructor looks up each view and fails if one is missing
 * or has the wrong type. unbind nulls the same fields and works once per binding: a second call
 * finds the stored target already cleared and throws.
 */
package com.veldatia.forcemanager.ui.fragments;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudCalendarTypeValueList;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudDateView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudEntityView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudMultipleEntityView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTimeView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;

public final class ScheduleCompaniesFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fragment; it becomes null after unbind, which is how a
   * repeated call is detected.
   */
  private ScheduleCompaniesFragment target;

  public ScheduleCompaniesFragment_ViewBinding(ScheduleCompaniesFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the error raised when the id is not found under source
    // or the view cannot be cast to the given class.
    target.mCompanies = Utils.findRequiredViewAsType(source, R.id.entityCompany, "field 'mCompanies'", CrudMultipleEntityView.class);
    target.mScheduleTypeView = Utils.findRequiredViewAsType(source, R.id.scheduleTypeView, "field 'mScheduleTypeView'", CrudValueListView.class);
    target.mActivityTypeView = Utils.findRequiredViewAsType(source, R.id.activityTypeView, "field 'mActivityTypeView'", CrudCalendarTypeValueList.class);
    target.mOwnerView = Utils.findRequiredViewAsType(source, R.id.ownerView, "field 'mOwnerView'", CrudEntityView.class);
    target.mScheduleDateView = Utils.findRequiredViewAsType(source, R.id.scheduleDateView, "field 'mScheduleDateView'", CrudDateView.class);
    target.mScheduleTimeView = Utils.findRequiredViewAsType(source, R.id.scheduleTimeView, "field 'mScheduleTimeView'", CrudTimeView.class);
    target.mScheduleDurationView = Utils.findRequiredViewAsType(source, R.id.scheduleDurationView, "field 'mScheduleDurationView'", CrudValueListView.class);
    target.mScheduleTimeMeetingsView = Utils.findRequiredViewAsType(source, R.id.scheduleTimeMeetingsView, "field 'mScheduleTimeMeetingsView'", CrudValueListView.class);
    target.fieldsContainer = Utils.findRequiredViewAsType(source, R.id.fragment_schedule_campaigns_container, "field 'fieldsContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ScheduleCompaniesFragment target = this.target;
    // Throws instead of ignoring a second call, so callers must unbind exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be released while the fragment object itself lives
    // on without its layout.
    target.mCompanies = null;
    target.mScheduleTypeView = null;
    target.mActivityTypeView = null;
    target.mOwnerView = null;
    target.mScheduleDateView = null;
    target.mScheduleTimeView = null;
    target.mScheduleDurationView = null;
    target.mScheduleTimeMeetingsView = null;
    target.fieldsContainer = null;
  }
}
