/*
 * Wraps the widget_magic_header layout, exposing a close image and three text views for campaign
 * name, account name and account type. inflate creates the layout and passes it to bind. bind
 * searches for each id in a fixed order and stops at the first missing one. The holder is built
 * only when all four are present. Its fields are final and set once in the private constructor, so
 * a holder keeps the same views for its whole life.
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

public final class WidgetMagicHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain ImageView, unlike the text fields, so any ImageView under iv_magic_card_close passes
   * the lookup.
   */
  @NonNull
  public final ImageView ivMagicCardClose;

  @NonNull
  public final CustomTextView tvCampaignName;

  @NonNull
  public final CustomTextView tvMagicAccountName;

  @NonNull
  public final CustomTextView tvMagicAccountType;

  private WidgetMagicHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMagicCardClose, @NonNull CustomTextView tvCampaignName,
      @NonNull CustomTextView tvMagicAccountName, @NonNull CustomTextView tvMagicAccountType) {
    this.rootView = rootView;
    this.ivMagicCardClose = ivMagicCardClose;
    this.tvCampaignName = tvCampaignName;
    this.tvMagicAccountName = tvMagicAccountName;
    this.tvMagicAccountType = tvMagicAccountType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMagicHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the header detached with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMagicHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the header root itself because attach is false; adding to the parent happens below
    // only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_magic_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMagicHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_magic_card_close;
      // A view under this id that is not an ImageView fails with ClassCastException at this
      // assignment, not with the missing-view message.
      ImageView ivMagicCardClose = ViewBindings.findChildViewById(rootView, id);
      if (ivMagicCardClose == null) {
        break missingId;
      }

      id = R.id.tv_campaign_name;
      CustomTextView tvCampaignName = ViewBindings.findChildViewById(rootView, id);
      if (tvCampaignName == null) {
        break missingId;
      }

      // Each lookup overwrites id before searching, so the break path always reports the current
      // one; for example, with the account name absent the message ends in
      // id/tv_magic_account_name.
      id = R.id.tv_magic_account_name;
      CustomTextView tvMagicAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvMagicAccountName == null) {
        break missingId;
      }

      id = R.id.tv_magic_account_type;
      CustomTextView tvMagicAccountType = ViewBindings.findChildViewById(rootView, id);
      if (tvMagicAccountType == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new WidgetMagicHeaderBinding((LinearLayout) rootView, ivMagicCardClose, tvCampaignName,
          tvMagicAccountName, tvMagicAccountType);
    }
    // Only reached through a break; id is then the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
