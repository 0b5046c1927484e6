/*
 * Binds the check-in campaign options layout: a root LinearLayout plus four CustomTextView
 * children named for a title, a message, in-campaign and out-campaign. The inflate overloads
 * inflate the layout and pass its root to bind, and bind can also be used on a view inflated by
 * other means. bind checks the four ids in a fixed order. It either returns an instance with every
 * field set or throws, so a caller never receives a partial binding. Instances come only from bind
 * through the private constructor, and getRoot returns the root handed to it.
 */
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
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class LayoutCheckInCampaignOptionsBinding implements ViewBinding {
  /**
   * The root given to bind, kept as the value getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView layoutCheckInCampaignOptionsInCampaign;

  @NonNull
  public final CustomTextView layoutCheckInCampaignOptionsMessage;

  @NonNull
  public final CustomTextView layoutCheckInCampaignOptionsOutCampaign;

  @NonNull
  public final CustomTextView layoutCheckInCampaignOptionsTitle;

  private LayoutCheckInCampaignOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView layoutCheckInCampaignOptionsInCampaign,
      @NonNull CustomTextView layoutCheckInCampaignOptionsMessage,
      @NonNull CustomTextView layoutCheckInCampaignOptionsOutCampaign,
      @NonNull CustomTextView layoutCheckInCampaignOptionsTitle) {
    this.rootView = rootView;
    this.layoutCheckInCampaignOptionsInCampaign = layoutCheckInCampaignOptionsInCampaign;
    this.layoutCheckInCampaignOptionsMessage = layoutCheckInCampaignOptionsMessage;
    this.layoutCheckInCampaignOptionsOutCampaign = layoutCheckInCampaignOptionsOutCampaign;
    this.layoutCheckInCampaignOptionsTitle = layoutCheckInCampaignOptionsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCheckInCampaignOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload is the same as passing a null parent and false. The result is detached and has
    // no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCheckInCampaignOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately by addView. That
    // split means a true attachToParent with a null parent fails with a NullPointerException.
    View root = inflater.inflate(R.layout.layout_check_in_campaign_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCheckInCampaignOptionsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id set to that view's id.
    int id;
    missingId: {
      // Lookups run in this order, and each assignment to id comes before its check. If several
      // views are missing, the message names the first one: with both message and title absent, id
      // stops at layout_check_in_campaign_options_message.
      id = R.id.layout_check_in_campaign_options_in_campaign;
      CustomTextView layoutCheckInCampaignOptionsInCampaign = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckInCampaignOptionsInCampaign == null) {
        break missingId;
      }

      id = R.id.layout_check_in_campaign_options_message;
      CustomTextView layoutCheckInCampaignOptionsMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckInCampaignOptionsMessage == null) {
        break missingId;
      }

      id = R.id.layout_check_in_campaign_options_out_campaign;
      CustomTextView layoutCheckInCampaignOptionsOutCampaign = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckInCampaignOptionsOutCampaign == null) {
        break missingId;
      }

      id = R.id.layout_check_in_campaign_options_title;
      CustomTextView layoutCheckInCampaignOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckInCampaignOptionsTitle == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root that is not a LinearLayout
      // passes every id check and then throws a ClassCastException here.
      return new LayoutCheckInCampaignOptionsBinding((LinearLayout) rootView,
          layoutCheckInCampaignOptionsInCampaign, layoutCheckInCampaignOptionsMessage,
          layoutCheckInCampaignOptionsOutCampaign, layoutCheckInCampaignOptionsTitle);
    }
    // Reached only by a break. The exception is a NullPointerException whose text ends with the
    // resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
