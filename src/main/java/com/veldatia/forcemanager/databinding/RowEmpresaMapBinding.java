/*
 * Wraps the row_empresa_map layout so that callers reach its child views through typed final
 * fields. inflate builds the tree and passes its root to bind. bind looks up thirteen children by
 * id in a fixed order, then calls the private constructor with them and the root. relativeLayout
 * is not searched for like the others: it is the root itself, so that field and getRoot return the
 * same object. A missing child makes bind throw a NullPointerException naming its id, and no
 * binding is returned.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class RowEmpresaMapBinding implements ViewBinding {
  /**
   * Same object as the public relativeLayout field, since bind supplies both from its one
   * argument.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as CustomImageView, unlike the plain ImageView fields, so a view with this id of another
   * class fails the cast in bind.
   */
  @NonNull
  public final CustomImageView icon;

  @NonNull
  public final ImageView iconNoSync;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageviewRowEmpresaCalendar;

  @NonNull
  public final ImageView imageviewRowEmpresaFollowing;

  @NonNull
  public final ImageView imageviewRowEmpresaReadOnly;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final RelativeLayout relativeLayout;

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
   * Private; only bind calls it, once each lookup has returned a non-null view.
   */
  private RowEmpresaMapBinding(@NonNull RelativeLayout rootView, @NonNull CustomImageView icon,
      @NonNull ImageView iconNoSync, @NonNull ImageView imageView4,
      @NonNull ImageView imageviewRowEmpresaCalendar,
      @NonNull ImageView imageviewRowEmpresaFollowing,
      @NonNull ImageView imageviewRowEmpresaReadOnly, @NonNull LinearLayout linearLayout3,
      @NonNull RelativeLayout relativeLayout,
      @NonNull CapitalizedTextView textviewRowEmpresaAddress,
      @NonNull CapitalizedTextView textviewRowEmpresaCustomerName,
      @NonNull CapitalizedTextView textviewRowEmpresaDistance,
      @NonNull CapitalizedTextView textviewRowEmpresaName,
      @NonNull CapitalizedTextView textviewRowEmpresaQualify,
      @NonNull CapitalizedTextView textviewRowEmpresaType) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconNoSync = iconNoSync;
    this.imageView4 = imageView4;
    this.imageviewRowEmpresaCalendar = imageviewRowEmpresaCalendar;
    this.imageviewRowEmpresaFollowing = imageviewRowEmpresaFollowing;
    this.imageviewRowEmpresaReadOnly = imageviewRowEmpresaReadOnly;
    this.linearLayout3 = linearLayout3;
    this.relativeLayout = relativeLayout;
    this.textviewRowEmpresaAddress = textviewRowEmpresaAddress;
    this.textviewRowEmpresaCustomerName = textviewRowEmpresaCustomerName;
    this.textviewRowEmpresaDistance = textviewRowEmpresaDistance;
    this.textviewRowEmpresaName = textviewRowEmpresaName;
    this.textviewRowEmpresaQualify = textviewRowEmpresaQualify;
    this.textviewRowEmpresaType = textviewRowEmpresaType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEmpresaMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to produce layout params
    // for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEmpresaMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root itself. Any attach is done by
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_empresa_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after any attach, so a lookup failure leaves the view already inside parent.
    return bind(root);
  }

  @NonNull
  public static RowEmpresaMapBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // id is set before each search, so when a lookup returns null and the block is left, id
      // names the first absent view in this order.
      id = R.id.icon;
      CustomImageView icon = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.imageview_row_empresa_calendar;
      ImageView imageviewRowEmpresaCalendar = ViewBindings.findChildViewById(rootView, id);
      if (imageviewRowEmpresaCalendar == null) {
        break missingId;
      }

      id = R.id.imageview_row_empresa_following;
      ImageView imageviewRowEmpresaFollowing = ViewBindings.findChildViewById(rootView, id);
      if (imageviewRowEmpresaFollowing == null) {
        break missingId;
      }

      id = R.id.imageview_row_empresa_read_only;
      ImageView imageviewRowEmpresaReadOnly = ViewBindings.findChildViewById(rootView, id);
      if (imageviewRowEmpresaReadOnly == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      // The root is taken directly rather than searched for, because findChildViewById looks only
      // among the root's descendants. The cast throws ClassCastException for a non-RelativeLayout
      // root before the remaining lookups run.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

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

      // Repeats the cast made above, so rootView and relativeLayout end up holding one object.
      return new RowEmpresaMapBinding((RelativeLayout) rootView, icon, iconNoSync, imageView4,
          imageviewRowEmpresaCalendar, imageviewRowEmpresaFollowing, imageviewRowEmpresaReadOnly,
          linearLayout3, relativeLayout, textviewRowEmpresaAddress, textviewRowEmpresaCustomerName,
          textviewRowEmpresaDistance, textviewRowEmpresaName, textviewRowEmpresaQualify,
          textviewRowEmpresaType);
    }
    // Example: with icon present and icon_no_sync absent, the block is left at the second check
    // and id holds R.id.icon_no_sync. getResourceName turns that into package:id/icon_no_sync for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
