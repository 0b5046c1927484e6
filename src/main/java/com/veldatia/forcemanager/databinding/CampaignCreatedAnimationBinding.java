/*
 * Binds campaign_created_animation, a LinearLayout root holding a CustomTextView title and an
 * ImageView, and exposes both as final fields. Callers go through either inflate overload, which
 * inflates detached, adds to a parent only when asked, and then calls bind. bind can also wrap a
 * tree inflated elsewhere, as long as it carries both ids under a LinearLayout root.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class CampaignCreatedAnimationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView campaignCreatedAnimationTitle;

  @NonNull
  public final ImageView campaignCreatedAnimationView;

  private CampaignCreatedAnimationBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView campaignCreatedAnimationTitle,
      @NonNull ImageView campaignCreatedAnimationView) {
    this.rootView = rootView;
    this.campaignCreatedAnimationTitle = campaignCreatedAnimationTitle;
    this.campaignCreatedAnimationView = campaignCreatedAnimationView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampaignCreatedAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CampaignCreatedAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent reaches addView on null and throws; the one-argument
    // overload passes false, so it never takes that path.
    View root = inflater.inflate(R.layout.campaign_created_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampaignCreatedAnimationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.campaign_created_animation_title;
      CustomTextView campaignCreatedAnimationTitle = ViewBindings.findChildViewById(rootView, id);
      if (campaignCreatedAnimationTitle == null) {
        break missingId;
      }

      // Only reached once the title is found; a tree lacking both views reports
      // campaign_created_animation_title.
      id = R.id.campaign_created_animation_view;
      ImageView campaignCreatedAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (campaignCreatedAnimationView == null) {
        break missingId;
      }

      // The fields are final and set once here, so a binding keeps pointing at the views of the
      // tree it was bound to.
      return new CampaignCreatedAnimationBinding((LinearLayout) rootView,
          campaignCreatedAnimationTitle, campaignCreatedAnimationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
