/*
 * Wraps the row_empresa layout so that callers reach its child views through typed final fields
 * instead of repeated id lookups. The inflate overloads build the view tree and hand its root to
 * bind. bind looks up each required child by id, wraps the row_separator child in its own
 * RowSeparatorBinding, and only then calls the private constructor. A binding exists only when
 * every lookup succeeded; if an id is absent, bind throws a NullPointerException naming it and
 * returns nothing.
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
import com.veldatia.forcemanager.ui.widget.CustomImageView;

/**
 * Holds references only: no method here sets text, images or visibility, so callers fill the views
 * after binding.
 */
public final class RowEmpresaBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; bind casts its argument to LinearLayout, so the row's top
   * element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconNoSync;

  @NonNull
  public final ImageView imageviewRowEmpresaCalendar;

  @NonNull
  public final ImageView imageviewRowEmpresaCampaign;

  @NonNull
  public final ImageView imageviewRowEmpresaFollowing;

  @NonNull
  public final ImageView imageviewRowEmpresaLastCheckin;

  @NonNull
  public final ImageView imageviewRowEmpresaReadOnly;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final FrameLayout layoutIcon;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final CustomImageView rowCompanyIcon;

  @NonNull
  public final CustomImageView rowCompanyStateIcon;

  /**
   * A nested binding rather than a plain view, built by RowSeparatorBinding.bind from the element
   * found under row_separator; callers reach that element through the nested binding.
   */
  @NonNull
  public final RowSeparatorBinding rowSeparator;

  @NonNull
  public final View statusColorLine;

  @NonNull
  public final CapitalizedTextView textviewRowEmpresaAddress;

  @NonNull
  public final CapitalizedTextView textviewRowEmpresaCustomerName;

  @NonNull
  public final CapitalizedTextView textviewRowEmpresaDistance;

  @NonNull
  public final CapitalizedTextView textviewRowEmpresaName;

  @NonNull
  public final CapitalizedTextView textviewRowEmpresaQualify;

  @NonNull
  public final CapitalizedTextView textviewRowEmpresaType;

  /**
   * Private so that instances come only from bind, after each argument has passed its null check;
   * it stores the references and does nothing else.
   */
  private RowEmpresaBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconNoSync,
      @NonNull ImageView imageviewRowEmpresaCalendar, @NonNull ImageView imageviewRowEmpresaCampaign,
      @NonNull ImageView imageviewRowEmpresaFollowing,
      @NonNull ImageView imageviewRowEmpresaLastCheckin,
      @NonNull ImageView imageviewRowEmpresaReadOnly, @NonNull RelativeLayout layout,
      @NonNull FrameLayout layoutIcon, @NonNull LinearLayout linearLayout3,
      @NonNull CustomImageView rowCompanyIcon, @NonNull CustomImageView rowCompanyStateIcon,
      @NonNull RowSeparatorBinding rowSeparator, @NonNull View statusColorLine,
      @NonNull CapitalizedTextView textviewRowEmpresaAddress,
      @NonNull CapitalizedTextView textviewRowEmpresaCustomerName,
      @NonNull CapitalizedTextView textviewRowEmpresaDistance,
      @NonNull CapitalizedTextView textviewRowEmpresaName,
      @NonNull CapitalizedTextView textviewRowEmpresaQualify,
      @NonNull CapitalizedTextView textviewRowEmpresaType) {
    this.rootView = rootView;
    this.iconNoSync = iconNoSync;
    this.imageviewRowEmpresaCalendar = imageviewRowEmpresaCalendar;
    this.imageviewRowEmpresaCampaign = imageviewRowEmpresaCampaign;
    this.imageviewRowEmpresaFollowing = imageviewRowEmpresaFollowing;
    this.imageviewRowEmpresaLastCheckin = imageviewRowEmpresaLastCheckin;
    this.imageviewRowEmpresaReadOnly = imageviewRowEmpresaReadOnly;
    this.layout = layout;
    this.layoutIcon = layoutIcon;
    this.linearLayout3 = linearLayout3;
    this.rowCompanyIcon = rowCompanyIcon;
    this.rowCompanyStateIcon = rowCompanyStateIcon;
    this.rowSeparator = rowSeparator;
    this.statusColorLine = statusColorLine;
    this.textviewRowEmpresaAddress = textviewRowEmpresaAddress;
    this.textviewRowEmpresaCustomerName = textviewRowEmpresaCustomerName;
    this.textviewRowEmpresaDistance = textviewRowEmpresaDistance;
    this.textviewRowEmpresaName = textviewRowEmpresaName;
    this.textviewRowEmpresaQualify = textviewRowEmpresaQualify;
    this.textviewRowEmpresaType = textviewRowEmpresaType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEmpresaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no container to build layout params
    // from, so this suits callers that add and size the view themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEmpresaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the call returns the layout's own root rather
    // than parent. The parent is still passed so the root's layout_ attributes become layout
    // params for that container type.
    View root = inflater.inflate(R.layout.row_empresa, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null because addView
      // is called on it directly.
      parent.addView(root);
    }
    // Binding runs after any attach, so a failed lookup throws with the view already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static RowEmpresaBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The lookups run in this fixed order, so when several views are absent only the earliest
      // one is reported.
      id = R.id.icon_no_sync;
      // findChildViewById searches the root's descendants, and its generic result is cast to the
      // declared type on assignment. A view with this id but of another class therefore throws
      // ClassCastException here rather than reaching the null check.
      ImageView iconNoSync = ViewBindings.findChildViewById(rootView, id);
      if (iconNoSync == null) {
        break missingId;
      }

      id = R.id.imageview_row_empresa_calendar;
      ImageView imageviewRowEmpresaCalendar = ViewBindings.findChildViewById(rootView, id);
      if (imageviewRowEmpresaCalendar == null) {
        break missingId;
      }

      id = R.id.imageview_row_empresa_campaign;
      ImageView imageviewRowEmpresaCampaign = ViewBindings.findChildViewById(rootView, id);
      if (imageviewRowEmpresaCampaign == null) {
        break missingId;
      }

      id = R.id.imageview_row_empresa_following;
      ImageView imageviewRowEmpresaFollowing = ViewBindings.findChildViewById(rootView, id);
      if (imageviewRowEmpresaFollowing == null) {
        break missingId;
      }

      id = R.id.imageview_row_empresa_last_checkin;
      ImageView imageviewRowEmpresaLastCheckin = ViewBindings.findChildViewById(rootView, id);
      if (imageviewRowEmpresaLastCheckin == null) {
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

      id = R.id.row_company_icon;
      CustomImageView rowCompanyIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowCompanyIcon == null) {
        break missingId;
      }

      id = R.id.row_company_state_icon;
      CustomImageView rowCompanyStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowCompanyStateIcon == null) {
        break missingId;
      }

      id = R.id.row_separator;
      // Fetched as a plain View because its typed access is the nested binding built next.
      View rowSeparator = ViewBindings.findChildViewById(rootView, id);
      if (rowSeparator == null) {
        break missingId;
      }
      // Built before the later lookups, so any exception from RowSeparatorBinding.bind surfaces
      // ahead of the checks for the views that follow.
      RowSeparatorBinding binding_rowSeparator = RowSeparatorBinding.bind(rowSeparator);

      id = R.id.status_color_line;
      View statusColorLine = ViewBindings.findChildViewById(rootView, id);
      if (statusColorLine == null) {
        break missingId;
      }

      id = R.id.textview_row_empresa_address;
      CapitalizedTextView textviewRowEmpresaAddress = ViewBindings.findChildViewById(rootView, id);
      if (textviewRowEmpresaAddress == null) {
        break missingId;
      }

      id = R.id.textview_row_empresa_customer_name;
      CapitalizedTextView textviewRowEmpresaCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (textviewRowEmpresaCustomerName == null) {
        break missingId;
      }

      id = R.id.textview_row_empresa_distance;
      CapitalizedTextView textviewRowEmpresaDistance = ViewBindings.findChildViewById(rootView, id);
      if (textviewRowEmpresaDistance == null) {
        break missingId;
      }

      id = R.id.textview_row_empresa_name;
      CapitalizedTextView textviewRowEmpresaName = ViewBindings.findChildViewById(rootView, id);
      if (textviewRowEmpresaName == null) {
        break missingId;
      }

      id = R.id.textview_row_empresa_qualify;
      CapitalizedTextView textviewRowEmpresaQualify = ViewBindings.findChildViewById(rootView, id);
      if (textviewRowEmpresaQualify == null) {
        break missingId;
      }

      id = R.id.textview_row_empresa_type;
      CapitalizedTextView textviewRowEmpresaType = ViewBindings.findChildViewById(rootView, id);
      if (textviewRowEmpresaType == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups found a view. The cast throws ClassCastException if
      // the root is not a LinearLayout, even though every child was found.
      return new RowEmpresaBinding((LinearLayout) rootView, iconNoSync, imageviewRowEmpresaCalendar,
          imageviewRowEmpresaCampaign, imageviewRowEmpresaFollowing, imageviewRowEmpresaLastCheckin,
          imageviewRowEmpresaReadOnly, layout, layoutIcon, linearLayout3, rowCompanyIcon,
          rowCompanyStateIcon, binding_rowSeparator, statusColorLine, textviewRowEmpresaAddress,
          textviewRowEmpresaCustomerName, textviewRowEmpresaDistance, textviewRowEmpresaName,
          textviewRowEmpresaQualify, textviewRowEmpresaType);
    }
    // Example: if icon_no_sync is found but imageview_row_empresa_calendar is not, id still holds
    // R.id.imageview_row_empresa_calendar. The message then ends with its resource name in
    // package:id/imageview_row_empresa_calendar form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
