package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudCalendarTypeValueList;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudDateView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudEntityView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudMultipleEntityView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTimeView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;

public final class FragmentScheduleCampaignsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CrudCalendarTypeValueList activityTypeView;

  @NonNull
  public final CrudMultipleEntityView entityCompany;

  /**
   * This is the same object as rootView, because bind assigns the cast root here instead of
   * looking up a child. Anything done through this field or through getRoot affects the one
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout fragmentScheduleCampaignsContainer;

  @NonNull
  public final CrudEntityView ownerView;

  @NonNull
  public final CrudDateView scheduleDateView;

  @NonNull
  public final CrudValueListView scheduleDurationView;

  @NonNull
  public final CrudValueListView scheduleTimeMeetingsView;

  @NonNull
  public final CrudTimeView scheduleTimeView;

  @NonNull
  public final CrudValueListView scheduleTypeView;

  private FragmentScheduleCampaignsBinding(@NonNull LinearLayout rootView,
      @NonNull CrudCalendarTypeValueList activityTypeView,
      @NonNull CrudMultipleEntityView entityCompany,
      @NonNull LinearLayout fragmentScheduleCampaignsContainer,
      @NonNull CrudEntityView ownerView, @NonNull CrudDateView scheduleDateView,
      @NonNull CrudValueListView scheduleDurationView,
      @NonNull CrudValueListView scheduleTimeMeetingsView, @NonNull CrudTimeView scheduleTimeView,
      @NonNull CrudValueListView scheduleTypeView) {
    this.rootView = rootView;
    this.activityTypeView = activityTypeView;
    this.entityCompany = entityCompany;
    this.fragmentScheduleCampaignsContainer = fragmentScheduleCampaignsContainer;
    this.ownerView = ownerView;
    this.scheduleDateView = scheduleDateView;
    this.scheduleDurationView = scheduleDurationView;
    this.scheduleTimeMeetingsView = scheduleTimeMeetingsView;
    this.scheduleTimeView = scheduleTimeView;
    this.scheduleTypeView = scheduleTypeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleCampaignsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleCampaignsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself, which is what bind needs; the
    // parent only supplies layout params, and attaching happens next by hand. If attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_schedule_campaigns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleCampaignsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookups run in field order, so when several ids are missing the exception names the
    // earliest. For example, if both ownerView and scheduleTypeView are absent, id still holds
    // R.id.ownerView when the break fires.
    missingId: {
      id = R.id.activityTypeView;
      CrudCalendarTypeValueList activityTypeView = ViewBindings.findChildViewById(rootView, id);
      if (activityTypeView == null) {
        break missingId;
      }

      id = R.id.entityCompany;
      CrudMultipleEntityView entityCompany = ViewBindings.findChildViewById(rootView, id);
      if (entityCompany == null) {
        break missingId;
      }

      // This step has no lookup and no null check: the container is the root view itself, cast to
      // LinearLayout. id keeps its previous value, and a root that is not a LinearLayout fails
      // with ClassCastException rather than a missing-view error.
      LinearLayout fragmentScheduleCampaignsContainer = (LinearLayout) rootView;

      id = R.id.ownerView;
      CrudEntityView ownerView = ViewBindings.findChildViewById(rootView, id);
      if (ownerView == null) {
        break missingId;
      }

      id = R.id.scheduleDateView;
      CrudDateView scheduleDateView = ViewBindings.findChildViewById(rootView, id);
      if (scheduleDateView == null) {
        break missingId;
      }

      id = R.id.scheduleDurationView;
      CrudValueListView scheduleDurationView = ViewBindings.findChildViewById(rootView, id);
      if (scheduleDurationView == null) {
        break missingId;
      }

      id = R.id.scheduleTimeMeetingsView;
      CrudValueListView scheduleTimeMeetingsView = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTimeMeetingsView == null) {
        break missingId;
      }

      id = R.id.scheduleTimeView;
      CrudTimeView scheduleTimeView = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTimeView == null) {
        break missingId;
      }

      id = R.id.scheduleTypeView;
      CrudValueListView scheduleTypeView = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTypeView == null) {
        break missingId;
      }

      return new FragmentScheduleCampaignsBinding((LinearLayout) rootView, activityTypeView,
          entityCompany, fragmentScheduleCampaignsContainer, ownerView, scheduleDateView,
          scheduleDurationView, scheduleTimeMeetingsView, scheduleTimeView, scheduleTypeView);
    }
    // getResourceName turns the int id into its package:id/name form, so the message shows the
    // layout id name instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
