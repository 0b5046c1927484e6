/*
 * Gives typed access to the views of the fragment_crud_entity_forms layout. inflate builds the
 * layout and forwards its root to bind, which finds the EntityFormsCrudWebViewWidget and the
 * loading overlay by id and keeps them with the root in final fields. No scroll view or limit view
 * is bound here.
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
import com.veldatia.forcemanager.ui.crud.views_widget.EntityFormsCrudWebViewWidget;

public final class FragmentCrudEntityFormsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EntityFormsCrudWebViewWidget crudWidget;

  @NonNull
  public final FrameLayout layoutLoading;

  /**
   * Same object as rootView; bind assigns the root to both.
   */
  @NonNull
  public final FrameLayout linearLayout;

  private FragmentCrudEntityFormsBinding(@NonNull FrameLayout rootView,
      @NonNull EntityFormsCrudWebViewWidget crudWidget, @NonNull FrameLayout layoutLoading,
      @NonNull FrameLayout linearLayout) {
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
  public static FragmentCrudEntityFormsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrudEntityFormsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when attachToParent is true the view is added through
    // addView, so parent must not be null then.
    View root = inflater.inflate(R.layout.fragment_crud_entity_forms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCrudEntityFormsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.crud_widget;
      EntityFormsCrudWebViewWidget crudWidget = ViewBindings.findChildViewById(rootView, id);
      if (crudWidget == null) {
        break missingId;
      }

      // Reached only once crud_widget was found; if layout_loading is absent, id now names it in
      // the message.
      id = R.id.layout_loading;
      FrameLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      FrameLayout linearLayout = (FrameLayout) rootView;

      return new FragmentCrudEntityFormsBinding((FrameLayout) rootView, crudWidget, layoutLoading,
          linearLayout);
    }
    // getResourceName maps the numeric id to its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
