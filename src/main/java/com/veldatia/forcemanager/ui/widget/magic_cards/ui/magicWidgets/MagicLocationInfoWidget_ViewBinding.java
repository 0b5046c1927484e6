/*
 * Resolves the location-info widget's description, status, arrival-time and time-to-arrive views
 * from its layout into its fields, and releases them in unbind. The status field is typed as
 * GeolocatedCountDownTextView, so the layout's status view must be of that type.
 */
package com.veldatia.forcemanager.ui.widget.magic_cards.ui.magicWidgets;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.custom.view.geolocated_countdown_textview.GeolocatedCountDownTextView;

public class MagicLocationInfoWidget_ViewBinding implements Unbinder {
  private MagicLocationInfoWidget target;

  public MagicLocationInfoWidget_ViewBinding(MagicLocationInfoWidget target) {
    this(target, target);
  }

  /**
   * Every lookup is required, so one missing id or wrong view type throws and stops the remaining
   * assignments.
   */
  public MagicLocationInfoWidget_ViewBinding(MagicLocationInfoWidget target, View source) {
    this.target = target;

    target.mDescription = Utils.findRequiredViewAsType(source, R.id.tv_magic_location_description, "field 'mDescription'", CustomTextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_magic_location_status, "field 'mStatus'", GeolocatedCountDownTextView.class);
    target.mArrivalTime = Utils.findRequiredViewAsType(source, R.id.tv_magic_location_time, "field 'mArrivalTime'", CustomTextView.class);
    target.mTimeToArrive = Utils.findRequiredViewAsType(source, R.id.tv_magic_location_time_to_arrive, "field 'mTimeToArrive'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    MagicLocationInfoWidget target = this.target;
    // Target is cleared before the fields, so only the first unbind call succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDescription = null;
    target.mStatus = null;
    target.mArrivalTime = null;
    target.mTimeToArrive = null;
  }
}
