/*
 * Binds row_productos, a LinearLayout root holding two included rows, and wraps each one in its
 * own binding instead of exposing raw views. bind looks up row_folder_products and binds it with
 * RowFolderProductsListBinding. It then looks up row_products and binds it with
 * RowProductListBinding. A failure inside either nested bind leaves as that nested binding's own
 * exception.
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

public final class RowProductosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RowFolderProductsListBinding rowFolderProducts;

  @NonNull
  public final RowProductListBinding rowProducts;

  /**
   * Called only from bind, with both nested bindings already built.
   */
  private RowProductosBinding(@NonNull LinearLayout rootView,
      @NonNull RowFolderProductsListBinding rowFolderProducts,
      @NonNull RowProductListBinding rowProducts) {
    this.rootView = rootView;
    this.rowFolderProducts = rowFolderProducts;
    this.rowProducts = rowProducts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProductosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProductosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_productos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProductosBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.row_folder_products;
      View rowFolderProducts = ViewBindings.findChildViewById(rootView, id);
      if (rowFolderProducts == null) {
        break missingId;
      }
      // This nested binding is built before row_products is checked. If row_products is missing,
      // the nested binding is discarded and the NullPointerException names row_products.
      RowFolderProductsListBinding binding_rowFolderProducts = RowFolderProductsListBinding.bind(rowFolderProducts);

      id = R.id.row_products;
      View rowProducts = ViewBindings.findChildViewById(rootView, id);
      if (rowProducts == null) {
        break missingId;
      }
      // RowProductListBinding.bind casts this view to LinearLayout, and all of its own lookups,
      // including its nested separator, must pass before this row can be bound.
      RowProductListBinding binding_rowProducts = RowProductListBinding.bind(rowProducts);

      // Throws ClassCastException if the root given to bind is not a LinearLayout.
      return new RowProductosBinding((LinearLayout) rootView, binding_rowFolderProducts,
          binding_rowProducts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
