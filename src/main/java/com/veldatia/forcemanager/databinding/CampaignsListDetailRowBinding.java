/*
 * Binds campaigns_list_detail_row by inflating it straight into a required parent and then binding
 * that parent, so the binding's root is the parent group, not a new view. Only the campaign_title
 * view is located, with the usual missing-id failure.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.UITextValueWithAnimation;

public final class CampaignsListDetailRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final UITextValueWithAnimation campaignTitle;

  private CampaignsListDetailRowBinding(@NonNull View rootView,
      @NonNull UITextValueWithAnimation campaignTitle) {
    this.rootView = rootView;
    this.campaignTitle = campaignTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CampaignsListDetailRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches the inflated views to parent, which is why there is no
    // detached overload and bind receives parent.
    inflater.inflate(R.layout.campaigns_list_detail_row, parent);

    return bind(parent);
  }

  @NonNull
  public static CampaignsListDetailRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.campaign_title;
      // The search runs over everything beneath parent, so if parent already holds a
      // campaign_title from an earlier row, the one under the lowest-index child is bound.
      UITextValueWithAnimation campaignTitle = ViewBindings.findChildViewById(rootView, id);
      if (campaignTitle == null) {
        break missingId;
      }

      return new CampaignsListDetailRowBinding(rootView, campaignTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
