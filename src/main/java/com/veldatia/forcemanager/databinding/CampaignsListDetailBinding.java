/*
 * Wraps campaigns_list_detail, whose root LinearLayout is also the container exposed to callers.
 * bind does no child lookups, so unlike bindings with id checks it never raises the missing-view
 * error; it only null-checks and casts the root.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.R;

public final class CampaignsListDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root itself, so views added to this container become the root's children.
   */
  @NonNull
  public final LinearLayout containerCampaignRowDetail;

  private CampaignsListDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerCampaignRowDetail) {
    this.rootView = rootView;
    this.containerCampaignRowDetail = containerCampaignRowDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampaignsListDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CampaignsListDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.campaigns_list_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampaignsListDetailBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast, since casting null succeeds, and the
    // binding would hold null in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout linearLayout = (LinearLayout) rootView;

    return new CampaignsListDetailBinding((LinearLayout) rootView, linearLayout);
  }
}
