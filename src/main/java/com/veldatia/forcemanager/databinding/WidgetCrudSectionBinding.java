/*
 * Binds the widget_crud_section layout, whose root is a CrudSectionView, to typed fields for its
 * header arrow, title label, title container and content container. Views reach bind either from
 * inflate or from an existing root; bind looks each up by id and throws a NullPointerException
 * naming the first missing one.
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
import com.veldatia.forcemanager.ui.crud.components_widget.CrudSectionView;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;

public final class WidgetCrudSectionBinding implements ViewBinding {
  /**
   * The CrudSectionView root; the same object is also exposed as widgetCrudSection.
   */
  @NonNull
  private final CrudSectionView rootView;

  @NonNull
  public final ImageView arrowSection;

  @NonNull
  public final UITitle label;

  @NonNull
  public final LinearLayout linearlayoutContainer;

  @NonNull
  public final RelativeLayout relativeTitle;

  /**
   * Assigned from the root by a cast, not found among the children, so it is identical to
   * rootView.
   */
  @NonNull
  public final CrudSectionView widgetCrudSection;

  private WidgetCrudSectionBinding(@NonNull CrudSectionView rootView,
      @NonNull ImageView arrowSection, @NonNull UITitle label,
      @NonNull LinearLayout linearlayoutContainer, @NonNull RelativeLayout relativeTitle,
      @NonNull CrudSectionView widgetCrudSection) {
    this.rootView = rootView;
    this.arrowSection = arrowSection;
    this.label = label;
    this.linearlayoutContainer = linearlayoutContainer;
    this.relativeTitle = relativeTitle;
    this.widgetCrudSection = widgetCrudSection;
  }

  @Override
  @NonNull
  public CrudSectionView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCrudSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCrudSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout's own root comes back for bind; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.widget_crud_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCrudSectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Only children of rootView are searched, in the order written, and id keeps the value of
    // whichever lookup failed first.
    missingId: {
      id = R.id.arrow_section;
      ImageView arrowSection = ViewBindings.findChildViewById(rootView, id);
      if (arrowSection == null) {
        break missingId;
      }

      id = R.id.label;
      UITitle label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.linearlayout_container;
      LinearLayout linearlayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutContainer == null) {
        break missingId;
      }

      id = R.id.relative_title;
      RelativeLayout relativeTitle = ViewBindings.findChildViewById(rootView, id);
      if (relativeTitle == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed, so a root of another class fails here
      // with ClassCastException.
      CrudSectionView widgetCrudSection = (CrudSectionView) rootView;

      return new WidgetCrudSectionBinding((CrudSectionView) rootView, arrowSection, label,
          linearlayoutContainer, relativeTitle, widgetCrudSection);
    }
    // Reached only through a break, so id names the first child view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
