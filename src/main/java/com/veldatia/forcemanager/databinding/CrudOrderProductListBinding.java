/*
 * Binds a product list section under a LinearLayout root: a title, a list container, a divider,
 * and a subtotal row with its caption. bind looks up the five children in the order divider, list
 * container, title, subtotal, subtotal caption, and constructs the binding only when all of them
 * are present. The binding holds only these view references and adds no behaviour of its own.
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
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.ui.widget.CapitalizedTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class CrudOrderProductListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so a view of any class with this ID passes; no cast narrower than View
   * is applied.
   */
  @NonNull
  public final View divider;

  /**
   * Returned as is; the binding neither adds nor clears rows inside it.
   */
  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final UITitle productTitle;

  @NonNull
  public final CustomTextView subtotal;

  @NonNull
  public final CapitalizedTextView subtotalTitle;

  private CrudOrderProductListBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull LinearLayout listContainer, @NonNull UITitle productTitle,
      @NonNull CustomTextView subtotal, @NonNull CapitalizedTextView subtotalTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.listContainer = listContainer;
    this.productTitle = productTitle;
    this.subtotal = subtotal;
    this.subtotalTitle = subtotalTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrudOrderProductListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrudOrderProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.crud_order_product_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrudOrderProductListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported by name.
    int id;
    missingId: {
      // Checked first; when several views are absent, the message names the earliest one in this
      // order and not all of them.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.list_container;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      // Example: if the divider and list container exist but the title does not, id stays
      // R.id.product_title and the exception names it.
      id = R.id.product_title;
      UITitle productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      id = R.id.subtotal;
      CustomTextView subtotal = ViewBindings.findChildViewById(rootView, id);
      if (subtotal == null) {
        break missingId;
      }

      id = R.id.subtotal_title;
      CapitalizedTextView subtotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (subtotalTitle == null) {
        break missingId;
      }

      // Every argument here has passed a null check, which is what the @NonNull fields rely on.
      return new CrudOrderProductListBinding((LinearLayout) rootView, divider, listContainer,
          productTitle, subtotal, subtotalTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
