/*
 * Binds the widget_product_filters layout. The LinearLayout root is exposed both through getRoot()
 * and as placeHolder, alongside one SelectorProductStockWidget child found by id. inflate creates
 * the tree and passes it to bind. bind returns a binding only if that child exists, and otherwise
 * throws naming its id.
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
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorProductStockWidget;

public final class WidgetProductFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root: bind fills it by casting rootView, not by an id lookup.
   */
  @NonNull
  public final LinearLayout placeHolder;

  @NonNull
  public final SelectorProductStockWidget stockFilter;

  private WidgetProductFiltersBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout placeHolder, @NonNull SelectorProductStockWidget stockFilter) {
    this.rootView = rootView;
    this.placeHolder = placeHolder;
    this.stockFilter = stockFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetProductFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetProductFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater size the root with parent-specific LayoutParams. The
    // separate addView attaches it only when attachToParent is true, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.widget_product_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Wraps an existing root. The single required child is looked up by id, and its absence ends in
   * the exception below.
   */
  @NonNull
  public static WidgetProductFiltersBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    missingId: {
      // The cast runs before the lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any child is checked.
      LinearLayout placeHolder = (LinearLayout) rootView;

      // The result is assigned to SelectorProductStockWidget. A view with this id of another class
      // fails with ClassCastException on assignment, not with the missing-id message.
      id = R.id.stockFilter;
      SelectorProductStockWidget stockFilter = ViewBindings.findChildViewById(rootView, id);
      if (stockFilter == null) {
        break missingId;
      }

      // The root is passed twice: as rootView and again as placeHolder, which both reference the
      // same LinearLayout.
      return new WidgetProductFiltersBinding((LinearLayout) rootView, placeHolder, stockFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
