/*
 * Binds a layout made of a RelativeLayout root and one required CustomButton. Both inflate methods
 * end in bind. bind finds the button by id and either returns the binding or throws a
 * NullPointerException carrying the missing id's resource name.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;

public final class ActivityFakeDataTrialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton btActivityFakeDataTrial;

  private ActivityFakeDataTrialBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButton btActivityFakeDataTrial) {
    this.rootView = rootView;
    this.btActivityFakeDataTrial = btActivityFakeDataTrial;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFakeDataTrialBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFakeDataTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters. Attaching is done by addView below, so the
    // returned root is the layout's root even when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_fake_data_trial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFakeDataTrialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bt_activity_fake_data_trial;
      CustomButton btActivityFakeDataTrial = ViewBindings.findChildViewById(rootView, id);
      if (btActivityFakeDataTrial == null) {
        break missingId;
      }

      // The root is cast only after the button is found. A missing button is therefore reported by
      // id before any root type mismatch surfaces.
      return new ActivityFakeDataTrialBinding((RelativeLayout) rootView, btActivityFakeDataTrial);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
