/*
 * Holds typed references to the child views of the crud_valuelist_fragment layout: an empty-state
 * CustomTextView, a RecyclerView and a SelectAllClearAllWidget. The inflate overloads build the
 * view tree and hand its root to bind. bind finds every child by id before it calls the private
 * constructor, so a binding is never built with a null view. Callers then read the public fields
 * and getRoot.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.custom.view.SelectAllClearAllWidget;

public final class CrudValuelistFragmentBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so a layout with another root type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView crudValuelistFragmentEmptyWidget;

  @NonNull
  public final RecyclerView crudValuelistFragmentRecyclerView;

  @NonNull
  public final SelectAllClearAllWidget crudValuelistFragmentSelectClearAllWidget;

  private CrudValuelistFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView crudValuelistFragmentEmptyWidget,
      @NonNull RecyclerView crudValuelistFragmentRecyclerView,
      @NonNull SelectAllClearAllWidget crudValuelistFragmentSelectClearAllWidget) {
    this.rootView = rootView;
    this.crudValuelistFragmentEmptyWidget = crudValuelistFragmentEmptyWidget;
    this.crudValuelistFragmentRecyclerView = crudValuelistFragmentRecyclerView;
    this.crudValuelistFragmentSelectClearAllWidget = crudValuelistFragmentSelectClearAllWidget;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrudValuelistFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied and the returned tree is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrudValuelistFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false but the parent is passed, so the parent supplies matching LayoutParams
    // while inflate still returns the layout root rather than the parent. Attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.crud_valuelist_fragment, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrudValuelistFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.crud_valuelist_fragment_empty_widget;
      CustomTextView crudValuelistFragmentEmptyWidget = ViewBindings.findChildViewById(rootView, id);
      if (crudValuelistFragmentEmptyWidget == null) {
        break missingId;
      }

      id = R.id.crud_valuelist_fragment_recyclerView;
      RecyclerView crudValuelistFragmentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (crudValuelistFragmentRecyclerView == null) {
        break missingId;
      }

      id = R.id.crud_valuelist_fragment_select_clear_all_widget;
      SelectAllClearAllWidget crudValuelistFragmentSelectClearAllWidget = ViewBindings.findChildViewById(rootView, id);
      if (crudValuelistFragmentSelectClearAllWidget == null) {
        break missingId;
      }

      return new CrudValuelistFragmentBinding((RelativeLayout) rootView,
          crudValuelistFragmentEmptyWidget, crudValuelistFragmentRecyclerView,
          crudValuelistFragmentSelectClearAllWidget);
    }
    // For example, if the RecyclerView is absent, id still holds
    // R.id.crud_valuelist_fragment_recyclerView and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
