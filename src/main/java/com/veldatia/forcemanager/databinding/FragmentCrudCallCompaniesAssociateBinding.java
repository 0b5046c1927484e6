/*
 * Gives typed access to the views of the fragment_crud_call_companies_associate layout, which
 * binds no scroll view. inflate builds the layout and forwards the root to bind; bind finds the
 * companies-associate widget and the loading overlay by id and stores them with the root in final
 * fields. A failed lookup ends bind with an exception, so a returned binding holds only views that
 * were found.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.views_widget.CompaniesAssociatePhoneCrudEntityWidget;

public final class FragmentCrudCallCompaniesAssociateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CompaniesAssociatePhoneCrudEntityWidget crudWidget;

  @NonNull
  public final FrameLayout layoutLoading;

  @NonNull
  public final FrameLayout linearLayout;

  /**
   * Private, so instances only come from bind after its null checks.
   */
  private FragmentCrudCallCompaniesAssociateBinding(@NonNull FrameLayout rootView,
      @NonNull CompaniesAssociatePhoneCrudEntityWidget crudWidget,
      @NonNull FrameLayout layoutLoading, @NonNull FrameLayout linearLayout) {
    this.rootView = rootView;
    this.crudWidget = crudWidget;
    this.layoutLoading = layoutLoading;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCrudCallCompaniesAssociateBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrudCallCompaniesAssociateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached; if attachToParent is true the view is added through
    // parent.addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_crud_call_companies_associate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCrudCallCompaniesAssociateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.crud_widget;
      CompaniesAssociatePhoneCrudEntityWidget crudWidget = ViewBindings.findChildViewById(rootView, id);
      if (crudWidget == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      FrameLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      // The root doubles as linearLayout without a lookup, so this field and rootView point at one
      // object; a non-FrameLayout root fails the cast with ClassCastException.
      FrameLayout linearLayout = (FrameLayout) rootView;

      return new FragmentCrudCallCompaniesAssociateBinding((FrameLayout) rootView, crudWidget,
          layoutLoading, linearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
