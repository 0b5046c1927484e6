/*
 * Holds typed references to the views of the row_expediente layout, whose root is a LinearLayout.
 * Either inflate overload inflates that layout and passes the root to bind. bind looks up
 * seventeen required children in a fixed order and fails on the first one it cannot find. The
 * row_separator child is wrapped in its own RowSeparatorBinding, so this binding nests another
 * one. Text views use CustomTextView and CapitalizedTextView rather than plain TextView.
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
 * Instances come only from bind, so each public field is set once, never reassigned, and never
 * null.
 */
public final class RowExpedienteBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout folderIdentification;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconNoSync;

  @NonNull
  public final ImageView imageviewOpportunityFollow;

  @NonNull
  public final ImageView imageviewRowEmpresaReadOnly;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final FrameLayout layoutIcon;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final RelativeLayout llRowFolderCompany;

  @NonNull
  public final CustomTextView rating;

  @NonNull
  public final LinearLayout rlTop;

  /**
   * Holds a nested binding for the row_separator child rather than the raw view; the separator's
   * own views are reached through this object.
   */
  @NonNull
  public final RowSeparatorBinding rowSeparator;

  @NonNull
  public final CustomTextView textviewOpportunityAmount;

  @NonNull
  public final CustomTextView textviewOpportunityDistanceCompany;

  /**
   * The declared type drives the generic cast inside findChildViewById, so if the layout's view
   * under this id is not a CapitalizedTextView, bind fails with ClassCastException rather than
   * treating it as missing.
   */
  @NonNull
  public final CapitalizedTextView textviewOpportunityName;

  @NonNull
  public final CustomTextView textviewOpportunityResponsible;

  @NonNull
  public final CustomTextView textviewOpportunityState;

  private RowExpedienteBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout folderIdentification, @NonNull ImageView icon,
      @NonNull ImageView iconNoSync, @NonNull ImageView imageviewOpportunityFollow,
      @NonNull ImageView imageviewRowEmpresaReadOnly, @NonNull RelativeLayout layout,
      @NonNull FrameLayout layoutIcon, @NonNull LinearLayout linearLayout3,
      @NonNull RelativeLayout llRowFolderCompany, @NonNull CustomTextView rating,
      @NonNull LinearLayout rlTop, @NonNull RowSeparatorBinding rowSeparator,
      @NonNull CustomTextView textviewOpportunityAmount,
      @NonNull CustomTextView textviewOpportunityDistanceCompany,
      @NonNull CapitalizedTextView textviewOpportunityName,
      @NonNull CustomTextView textviewOpportunityResponsible,
      @NonNull CustomTextView textviewOpportunityState) {
    this.rootView = rootView;
    this.folderIdentification = folderIdentification;
    this.icon = icon;
    this.iconNoSync = iconNoSync;
    this.imageviewOpportunityFollow = imageviewOpportunityFollow;
    this.imageviewRowEmpresaReadOnly = imageviewRowEmpresaReadOnly;
    this.layout = layout;
    this.layoutIcon = layoutIcon;
    this.linearLayout3 = linearLayout3;
    this.llRowFolderCompany = llRowFolderCompany;
    this.rating = rating;
    this.rlTop = rlTop;
    this.rowSeparator = rowSeparator;
    this.textviewOpportunityAmount = textviewOpportunityAmount;
    this.textviewOpportunityDistanceCompany = textviewOpportunityDistanceCompany;
    this.textviewOpportunityName = textviewOpportunityName;
    this.textviewOpportunityResponsible = textviewOpportunityResponsible;
    this.textviewOpportunityState = textviewOpportunityState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowExpedienteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowExpedienteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params while false defers attachment to the addView
    // below; attachToParent set to true with a null parent would dereference null there.
    View root = inflater.inflate(R.layout.row_expediente, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowExpedienteBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id currently being looked up, so the code after the block can name the
    // missing view; the first absent view in this order is the one reported, even if later ones
    // are also missing.
    missingId: {
      id = R.id.folder_identification;
      // A null result means no descendant of the root carries this id.
      FrameLayout folderIdentification = ViewBindings.findChildViewById(rootView, id);
      if (folderIdentification == null) {
        break missingId;
      }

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

      id = R.id.layout;
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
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

      id = R.id.rl_top;
      LinearLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.row_separator;
      // Found as a plain View because the separator is wrapped by its own binding class below, not
      // used as a widget here.
      View rowSeparator = ViewBindings.findChildViewById(rootView, id);
      if (rowSeparator == null) {
        break missingId;
      }
      // Runs only after the separator view was found; RowSeparatorBinding.bind then does its own
      // lookups inside that subtree, and the checks for this binding resume after it returns.
      RowSeparatorBinding binding_rowSeparator = RowSeparatorBinding.bind(rowSeparator);

      id = R.id.textview_opportunity_amount;
      CustomTextView textviewOpportunityAmount = ViewBindings.findChildViewById(rootView, id);
      if (textviewOpportunityAmount == null) {
        break missingId;
      }

      id = R.id.textview_opportunity_distance_company;
      CustomTextView textviewOpportunityDistanceCompany = ViewBindings.findChildViewById(rootView, id);
      if (textviewOpportunityDistanceCompany == null) {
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

      // The root cast requires the layout's top view to be a LinearLayout, matching the type
      // getRoot returns.
      return new RowExpedienteBinding((LinearLayout) rootView, folderIdentification, icon,
          iconNoSync, imageviewOpportunityFollow, imageviewRowEmpresaReadOnly, layout, layoutIcon,
          linearLayout3, llRowFolderCompany, rating, rlTop, binding_rowSeparator,
          textviewOpportunityAmount, textviewOpportunityDistanceCompany, textviewOpportunityName,
          textviewOpportunityResponsible, textviewOpportunityState);
    }
    // Only reached through a break; getResourceName turns the id into its full resource name for
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
