/*
 * Maps the fragment_crud_related_companies layout to typed fields: the related-companies crud
 * widget, a loading frame, a scroll view and the FrameLayout root, which is also stored as
 * linearLayout. Both inflate overloads end in bind, which resolves the three children by ID in a
 * fixed order and throws on the first one that is absent.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.views_widget.CompaniesRelatedCrudEntityWidget;

public final class FragmentCrudRelatedCompaniesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CompaniesRelatedCrudEntityWidget crudWidget;

  /**
   * This view is required like the others: bind throws if layout_loading is absent, so the layout
   * must contain it.
   */
  @NonNull
  public final FrameLayout layoutLoading;

  @NonNull
  public final FrameLayout linearLayout;

  @NonNull
  public final ScrollView scrollview;

  private FragmentCrudRelatedCompaniesBinding(@NonNull FrameLayout rootView,
      @NonNull CompaniesRelatedCrudEntityWidget crudWidget, @NonNull FrameLayout layoutLoading,
      @NonNull FrameLayout linearLayout, @NonNull ScrollView scrollview) {
    this.rootView = rootView;
    this.crudWidget = crudWidget;
    this.layoutLoading = layoutLoading;
    this.linearLayout = linearLayout;
    this.scrollview = scrollview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCrudRelatedCompaniesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrudRelatedCompaniesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached so that bind receives the layout root; the parent, if any,
    // only shapes the layout params.
    View root = inflater.inflate(R.layout.fragment_crud_related_companies, parent, false);
    if (attachToParent) {
      // With attachToParent true, the parent must be non-null, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCrudRelatedCompaniesBinding bind(@NonNull View rootView) {
    // Resolve each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.crud_widget;
      CompaniesRelatedCrudEntityWidget crudWidget = ViewBindings.findChildViewById(rootView, id);
      if (crudWidget == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      FrameLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      // linearLayout is the root, not a child, so this cast depends on the layout's top view being
      // a FrameLayout.
      FrameLayout linearLayout = (FrameLayout) rootView;

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      return new FragmentCrudRelatedCompaniesBinding((FrameLayout) rootView, crudWidget,
          layoutLoading, linearLayout, scrollview);
    }
    // Only breaks reach here; id is whichever of crud_widget, layout_loading or scrollview failed,
    // and it is converted to a package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
