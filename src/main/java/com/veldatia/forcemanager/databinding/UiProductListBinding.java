/*
 * Binds the ui_product_list layout, whose LinearLayout root holds a UIOfferProductDetails under
 * product_list and a UIOfferSection under total. inflate creates the tree and hands its root to
 * bind. bind finds both children, product_list first. It then constructs the binding, or throws a
 * NullPointerException naming the first absent id.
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
import com.veldatia.forcemanager.ui.details.specifics.UIOfferProductDetails;
import com.veldatia.forcemanager.ui.details.specifics.UIOfferSection;

public final class UiProductListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view under product_list must be a UIOfferProductDetails or a subclass. The type is checked
   * only when the found view is assigned, so another class throws ClassCastException instead of
   * the missing-view error.
   */
  @NonNull
  public final UIOfferProductDetails productList;

  @NonNull
  public final UIOfferSection total;

  private UiProductListBinding(@NonNull LinearLayout rootView,
      @NonNull UIOfferProductDetails productList, @NonNull UIOfferSection total) {
    this.rootView = rootView;
    this.productList = productList;
    this.total = total;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiProductListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.ui_product_list, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiProductListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.product_list;
      UIOfferProductDetails productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      // Reached only after product_list was found, so a break from here always reports total.
      id = R.id.total;
      UIOfferSection total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new UiProductListBinding((LinearLayout) rootView, productList, total);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
