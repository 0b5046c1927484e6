/*
 * Wraps fragment_crud_lineas_list, a RelativeLayout root with create-product and create-section
 * buttons, their container, a list container and an included column row. inflate builds the tree
 * and passes the root to bind. bind finds the plain views by ID; for the included row it finds the
 * row's root view and binds it with OfferAddLinesColumnsLayoutBinding, so callers reach the row's
 * views through a nested binding. The first view not found causes a NullPointerException naming
 * its ID.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;

public final class FragmentCrudLineasListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton ButtonCreateProduct;

  @NonNull
  public final CustomButton ButtonCreateSection;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final FrameLayout listContainer;

  /**
   * Holds the nested binding built from the view found under row_columns, not the view itself.
   */
  @NonNull
  public final OfferAddLinesColumnsLayoutBinding rowColumns;

  /**
   * Private; bind null-checks every view first and builds rowColumns before calling it.
   */
  private FragmentCrudLineasListBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButton ButtonCreateProduct, @NonNull CustomButton ButtonCreateSection,
      @NonNull LinearLayout buttonsLayout, @NonNull FrameLayout listContainer,
      @NonNull OfferAddLinesColumnsLayoutBinding rowColumns) {
    this.rootView = rootView;
    this.ButtonCreateProduct = ButtonCreateProduct;
    this.ButtonCreateSection = ButtonCreateSection;
    this.buttonsLayout = buttonsLayout;
    this.listContainer = listContainer;
    this.rowColumns = rowColumns;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCrudLineasListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrudLineasListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then attached with addView if asked, so bind always receives the
    // inflated root; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_crud_lineas_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCrudLineasListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ButtonCreateProduct;
      CustomButton ButtonCreateProduct = ViewBindings.findChildViewById(rootView, id);
      if (ButtonCreateProduct == null) {
        break missingId;
      }

      id = R.id.ButtonCreateSection;
      CustomButton ButtonCreateSection = ViewBindings.findChildViewById(rootView, id);
      if (ButtonCreateSection == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.list_container;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      // Looked up as a plain View because only its presence is checked here; its own children are
      // resolved by the nested bind on the next step.
      id = R.id.row_columns;
      View rowColumns = ViewBindings.findChildViewById(rootView, id);
      if (rowColumns == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always gets a non-null view; any
      // exception it throws passes straight out of this method rather than through the missingId
      // block.
      OfferAddLinesColumnsLayoutBinding binding_rowColumns = OfferAddLinesColumnsLayoutBinding.bind(rowColumns);

      // The root cast needs a RelativeLayout.
      return new FragmentCrudLineasListBinding((RelativeLayout) rootView, ButtonCreateProduct,
          ButtonCreateSection, buttonsLayout, listContainer, binding_rowColumns);
    }
    // id names the last lookup attempted, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
