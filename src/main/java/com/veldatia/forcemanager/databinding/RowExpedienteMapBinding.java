/*
 * Holds typed references to the views of the row_expediente_map layout, whose root is a
 * RelativeLayout. Either inflate overload inflates that layout and passes the root to bind. bind
 * looks up sixteen required children by id and also stores the root itself as the relativeLayout
 * field. Compared with RowExpedienteBinding, it has no folder_identification, layout or
 * row_separator views and adds imageView4 and textview_row_folder_company. Its distance text view
 * also uses a different id.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CapitalizedTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

/**
 * Every field is final and non-null once constructed, since bind creates an instance only after
 * every lookup has succeeded.
 */
public final class RowExpedienteMapBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as the public relativeLayout field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconNoSync;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageviewOpportunityFollow;

  @NonNull
  public final ImageView imageviewRowEmpresaReadOnly;

  @NonNull
  public final FrameLayout layoutIcon;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final RelativeLayout llRowFolderCompany;

  @NonNull
  public final CustomTextView rating;

  /**
   * Not a child view: bind fills it with the root itself, so it and getRoot always refer to the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final LinearLayout rlTop;

  @NonNull
  public final CustomTextView textviewOpportunityAmount;

  /**
   * Bound from textview_opportunity_distance, not the textview_opportunity_distance_company id
   * that RowExpedienteBinding uses, so code shared between the two row types has to pick the field
   * by binding class.
   */
  @NonNull
  public final CustomTextView textviewOpportunityDistance;

  @NonNull
  public final CapitalizedTextView textviewOpportunityName;

  @NonNull
  public final CustomTextView textviewOpportunityResponsible;

  @NonNull
  public final CustomTextView textviewOpportunityState;

  @NonNull
  public final CustomTextView textviewRowFolderCompany;

  private RowExpedienteMapBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView iconNoSync, @NonNull ImageView imageView4,
      @NonNull ImageView imageviewOpportunityFollow,
      @NonNull ImageView imageviewRowEmpresaReadOnly, @NonNull FrameLayout layoutIcon,
      @NonNull LinearLayout linearLayout3, @NonNull RelativeLayout llRowFolderCompany,
      @NonNull CustomTextView rating, @NonNull RelativeLayout relativeLayout,
      @NonNull LinearLayout rlTop, @NonNull CustomTextView textviewOpportunityAmount,
      @NonNull CustomTextView textviewOpportunityDistance,
      @NonNull CapitalizedTextView textviewOpportunityName,
      @NonNull CustomTextView textviewOpportunityResponsible,
      @NonNull CustomTextView textviewOpportunityState,
      @NonNull CustomTextView textviewRowFolderCompany) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconNoSync = iconNoSync;
    this.imageView4 = imageView4;
    this.imageviewOpportunityFollow = imageviewOpportunityFollow;
    this.imageviewRowEmpresaReadOnly = imageviewRowEmpresaReadOnly;
    this.layoutIcon = layoutIcon;
    this.linearLayout3 = linearLayout3;
    this.llRowFolderCompany = llRowFolderCompany;
    this.rating = rating;
    this.relativeLayout = relativeLayout;
    this.rlTop = rlTop;
    this.textviewOpportunityAmount = textviewOpportunityAmount;
    this.textviewOpportunityDistance = textviewOpportunityDistance;
    this.textviewOpportunityName = textviewOpportunityName;
    this.textviewOpportunityResponsible = textviewOpportunityResponsible;
    this.textviewOpportunityState = textviewOpportunityState;
    this.textviewRowFolderCompany = textviewRowFolderCompany;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowExpedienteMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root without container layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowExpedienteMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and false, the inflater builds matching layout params but does not attach; the
    // addView below attaches only when asked, and it needs a non-null parent to do so.
    View root = inflater.inflate(R.layout.row_expediente_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowExpedienteMapBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so when the block is left by break it holds the first
    // id that found nothing; for example, a layout lacking both rating and rl_top is reported as
    // missing rating.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_no_sync;
      ImageView iconNoSync = ViewBindings.findChildViewById(rootView, id);
      if (iconNoSync == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageview_opportunity_follow;
      ImageView imageviewOpportunityFollow = ViewBindings.findChildViewById(rootView, id);
      if (imageviewOpportunityFollow == null) {
        break missingId;
      }

      id = R.id.imageview_row_empresa_read_only;
      ImageView imageviewRowEmpresaReadOnly = ViewBindings.findChildViewById(rootView, id);
      if (imageviewRowEmpresaReadOnly == null) {
        break missingId;
      }

      id = R.id.layout_icon;
      FrameLayout layoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.ll_row_folder_company;
      RelativeLayout llRowFolderCompany = ViewBindings.findChildViewById(rootView, id);
      if (llRowFolderCompany == null) {
        break missingId;
      }

      id = R.id.rating;
      CustomTextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      // The root is taken by cast rather than searched, because findChildViewById looks only
      // beneath rootView and would not match the root itself; a root that is not a RelativeLayout
      // fails here with ClassCastException.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.rl_top;
      LinearLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.textview_opportunity_amount;
      CustomTextView textviewOpportunityAmount = ViewBindings.findChildViewById(rootView, id);
      if (textviewOpportunityAmount == null) {
        break missingId;
      }

      id = R.id.textview_opportunity_distance;
      CustomTextView textviewOpportunityDistance = ViewBindings.findChildViewById(rootView, id);
      if (textviewOpportunityDistance == null) {
        break missingId;
      }

      id = R.id.textview_opportunity_name;
      CapitalizedTextView textviewOpportunityName = ViewBindings.findChildViewById(rootView, id);
      if (textviewOpportunityName == null) {
        break missingId;
      }

      id = R.id.textview_opportunity_responsible;
      CustomTextView textviewOpportunityResponsible = ViewBindings.findChildViewById(rootView, id);
      if (textviewOpportunityResponsible == null) {
        break missingId;
      }

      id = R.id.textview_opportunity_state;
      CustomTextView textviewOpportunityState = ViewBindings.findChildViewById(rootView, id);
      if (textviewOpportunityState == null) {
        break missingId;
      }

      // The last lookup; passing it means every required child exists, so construction below
      // cannot see a null.
      id = R.id.textview_row_folder_company;
      CustomTextView textviewRowFolderCompany = ViewBindings.findChildViewById(rootView, id);
      if (textviewRowFolderCompany == null) {
        break missingId;
      }

      // relativeLayout and the first argument are the same root object, passed twice so both
      // getRoot and the public field expose it.
      return new RowExpedienteMapBinding((RelativeLayout) rootView, icon, iconNoSync, imageView4,
          imageviewOpportunityFollow, imageviewRowEmpresaReadOnly, layoutIcon, linearLayout3,
          llRowFolderCompany, rating, relativeLayout, rlTop, textviewOpportunityAmount,
          textviewOpportunityDistance, textviewOpportunityName, textviewOpportunityResponsible,
          textviewOpportunityState, textviewRowFolderCompany);
    }
    // Only a break reaches this; the id is converted to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
