/*
 * Gives typed access to the views of the offer_product_holder layout: a FrameLayout root that
 * contains a product block of CustomTextViews and a section block with its own title. Each inflate
 * path goes through bind, which resolves the eight children by id one after another. It fails with
 * a NullPointerException naming the first one it cannot find. A binding that is returned therefore
 * holds all eight views and the root, and none of them is null.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class OfferProductHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomTextView cantidad;

  @NonNull
  public final CustomTextView description;

  @NonNull
  public final CustomTextView descuento;

  @NonNull
  public final LinearLayout layoutProduct;

  @NonNull
  public final LinearLayout layoutSection;

  @NonNull
  public final CustomTextView name;

  @NonNull
  public final CustomTextView sectionTitle;

  @NonNull
  public final CustomTextView total;

  /**
   * Private, so a binding exists only after bind has found each of these views.
   */
  private OfferProductHolderBinding(@NonNull FrameLayout rootView,
      @NonNull CustomTextView cantidad, @NonNull CustomTextView description,
      @NonNull CustomTextView descuento, @NonNull LinearLayout layoutProduct,
      @NonNull LinearLayout layoutSection, @NonNull CustomTextView name,
      @NonNull CustomTextView sectionTitle, @NonNull CustomTextView total) {
    this.rootView = rootView;
    this.cantidad = cantidad;
    this.description = description;
    this.descuento = descuento;
    this.layoutProduct = layoutProduct;
    this.layoutSection = layoutSection;
    this.name = name;
    this.sectionTitle = sectionTitle;
    this.total = total;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferProductHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfferProductHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can give the root layout params that suit it.
    // Attaching happens by hand afterwards, because inflating with attach set to true would return
    // parent rather than the root that bind needs. parent must be non-null if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.offer_product_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferProductHolderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so a break carries the id that failed out of the
    // block. Example: cantidad, description, descuento and layout_product are found but
    // layout_section is not. The loop breaks with id equal to R.id.layout_section, and the message
    // shows the XML name layout_section, not the field name layoutSection.
    missingId: {
      id = R.id.cantidad;
      CustomTextView cantidad = ViewBindings.findChildViewById(rootView, id);
      if (cantidad == null) {
        break missingId;
      }

      id = R.id.description;
      CustomTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.descuento;
      CustomTextView descuento = ViewBindings.findChildViewById(rootView, id);
      if (descuento == null) {
        break missingId;
      }

      id = R.id.layout_product;
      LinearLayout layoutProduct = ViewBindings.findChildViewById(rootView, id);
      if (layoutProduct == null) {
        break missingId;
      }

      id = R.id.layout_section;
      LinearLayout layoutSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutSection == null) {
        break missingId;
      }

      id = R.id.name;
      CustomTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.section_title;
      CustomTextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.total;
      CustomTextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new OfferProductHolderBinding((FrameLayout) rootView, cantidad, description, descuento,
          layoutProduct, layoutSection, name, sectionTitle, total);
    }
    // Reached only through a break. Lookup stops at the first absent view, so only one missing id
    // is reported even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
