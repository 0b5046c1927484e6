/*
 * Binds the campaign welcome layout, whose root is a RelativeLayout, to five required child views
 * held in final fields. Both inflate methods build the view tree and pass it to bind. bind looks
 * up each child by id and builds the instance only when all five are found; otherwise it throws a
 * NullPointerException naming the missing id.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.WelcomeCampaignsDetailWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class ActivityDetailCampaignWelcomeBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it receives to RelativeLayout, so a layout with
   * another root type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CustomTextView confirmButton;

  @NonNull
  public final WelcomeCampaignsDetailWidget infoWidget;

  @NonNull
  public final CustomTextView ownerName;

  @NonNull
  public final CustomImageView profileImage;

  /**
   * Private, so every instance comes from bind, which has already rejected any missing child
   * before calling it.
   */
  private ActivityDetailCampaignWelcomeBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardView, @NonNull CustomTextView confirmButton,
      @NonNull WelcomeCampaignsDetailWidget infoWidget, @NonNull CustomTextView ownerName,
      @NonNull CustomImageView profileImage) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.confirmButton = confirmButton;
    this.infoWidget = infoWidget;
    this.ownerName = ownerName;
    this.profileImage = profileImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailCampaignWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailCampaignWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand afterwards, so bind always
    // receives the layout's own root and not the parent. Passing attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_detail_campaign_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailCampaignWelcomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run in field order, so if card_view and confirm_button are both absent, the exception
    // names card_view.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      CustomTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.info_widget;
      WelcomeCampaignsDetailWidget infoWidget = ViewBindings.findChildViewById(rootView, id);
      if (infoWidget == null) {
        break missingId;
      }

      id = R.id.ownerName;
      CustomTextView ownerName = ViewBindings.findChildViewById(rootView, id);
      if (ownerName == null) {
        break missingId;
      }

      id = R.id.profile_image;
      CustomImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      return new ActivityDetailCampaignWelcomeBinding((RelativeLayout) rootView, cardView,
          confirmButton, infoWidget, ownerName, profileImage);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
