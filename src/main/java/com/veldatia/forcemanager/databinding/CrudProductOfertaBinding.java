/*
 * Binds a section with a loading part and a content part: a loading frame, a progress bar, a
 * content container, an offer product list, a total section and an action button. bind resolves
 * the six children in the order button, content container, progress bar, loading frame, product
 * list, total, and builds the binding only when all six are found. The binding only holds the
 * references; it does not switch between the loading and content views.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudButton;
import com.veldatia.forcemanager.ui.details.specifics.UIOfferProductDetails;
import com.veldatia.forcemanager.ui.details.specifics.UIOfferSection;

public final class CrudProductOfertaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CrudButton buttonCrud;

  @NonNull
  public final LinearLayout contentview;

  /**
   * Looked up from the root rather than from loadingview, so it is found wherever it sits below
   * the root.
   */
  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final FrameLayout loadingview;

  @NonNull
  public final UIOfferProductDetails productList;

  @NonNull
  public final UIOfferSection total;

  private CrudProductOfertaBinding(@NonNull LinearLayout rootView,
      @NonNull CrudButton buttonCrud, @NonNull LinearLayout contentview,
      @NonNull ProgressBar loading, @NonNull FrameLayout loadingview,
      @NonNull UIOfferProductDetails productList, @NonNull UIOfferSection total) {
    this.rootView = rootView;
    this.buttonCrud = buttonCrud;
    this.contentview = contentview;
    this.loading = loading;
    this.loadingview = loadingview;
    this.productList = productList;
    this.total = total;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrudProductOfertaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrudProductOfertaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the explicit addView below does that, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.crud_product_oferta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrudProductOfertaBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported by name.
    int id;
    missingId: {
      id = R.id.button_crud;
      CrudButton buttonCrud = ViewBindings.findChildViewById(rootView, id);
      if (buttonCrud == null) {
        break missingId;
      }

      id = R.id.contentview;
      LinearLayout contentview = ViewBindings.findChildViewById(rootView, id);
      if (contentview == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loadingview;
      FrameLayout loadingview = ViewBindings.findChildViewById(rootView, id);
      if (loadingview == null) {
        break missingId;
      }

      id = R.id.product_list;
      // A custom view type; a view of another class under this ID fails with ClassCastException
      // here rather than with the missing-view message.
      UIOfferProductDetails productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      id = R.id.total;
      UIOfferSection total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout.
      return new CrudProductOfertaBinding((LinearLayout) rootView, buttonCrud, contentview, loading,
          loadingview, productList, total);
    }
    // Example: if every view up to loadingview is present but product_list is absent, the message
    // names product_list and total is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
