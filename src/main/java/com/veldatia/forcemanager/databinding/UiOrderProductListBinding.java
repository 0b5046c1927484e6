/*
 * Binds the ui_order_product_list layout: a LinearLayout root holding a UIOrderProductDetails view
 * under product_list and two CustomTextViews under subtotalText and subtotalValue. inflate builds
 * the tree from that layout and passes its root to bind. bind looks up the three children in that
 * order and builds the binding only when all three exist. Otherwise it throws a
 * NullPointerException naming the first id it could not find.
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
import com.veldatia.forcemanager.ui.details.specifics.UIOrderProductDetails;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class UiOrderProductListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view found under product_list must be a UIOrderProductDetails or a subclass. Otherwise the
   * assignment of findChildViewById's generic result throws ClassCastException, not the
   * missing-view error.
   */
  @NonNull
  public final UIOrderProductDetails productList;

  @NonNull
  public final CustomTextView subtotalText;

  @NonNull
  public final CustomTextView subtotalValue;

  private UiOrderProductListBinding(@NonNull LinearLayout rootView,
      @NonNull UIOrderProductDetails productList, @NonNull CustomTextView subtotalText,
      @NonNull CustomTextView subtotalValue) {
    this.rootView = rootView;
    this.productList = productList;
    this.subtotalText = subtotalText;
    this.subtotalValue = subtotalValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiOrderProductListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the root free for the caller to add later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiOrderProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, this returns the layout root itself; parent only provides
    // LayoutParams.
    View root = inflater.inflate(R.layout.ui_order_product_list, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiOrderProductListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // If product_list is found but subtotalText is not, id already holds R.id.subtotalText when
    // the break runs, so that name is reported.
    missingId: {
      id = R.id.product_list;
      UIOrderProductDetails productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      id = R.id.subtotalText;
      CustomTextView subtotalText = ViewBindings.findChildViewById(rootView, id);
      if (subtotalText == null) {
        break missingId;
      }

      id = R.id.subtotalValue;
      CustomTextView subtotalValue = ViewBindings.findChildViewById(rootView, id);
      if (subtotalValue == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new UiOrderProductListBinding((LinearLayout) rootView, productList, subtotalText,
          subtotalValue);
    }
    // The resource name is built only on failure, from whichever id was being searched last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
