/*
 * Gives typed access to the views of the fragment_crud_call_contacts_associate layout. inflate
 * builds the layout and hands its root to bind, which fetches the contact-associate widget and the
 * loading overlay by id and keeps them, with the root, in final fields; no scroll view is bound
 * here. Calling bind directly wraps a view that was inflated elsewhere.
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
import com.veldatia.forcemanager.ui.crud.views_widget.ContactAssociatePhoneCrudEntityWidget;

public final class FragmentCrudCallContactsAssociateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ContactAssociatePhoneCrudEntityWidget crudWidget;

  @NonNull
  public final FrameLayout layoutLoading;

  @NonNull
  public final FrameLayout linearLayout;

  private FragmentCrudCallContactsAssociateBinding(@NonNull FrameLayout rootView,
      @NonNull ContactAssociatePhoneCrudEntityWidget crudWidget,
      @NonNull FrameLayout layoutLoading, @NonNull FrameLayout linearLayout) {
    this.rootView = rootView;
    this.crudWidget = crudWidget;
    this.layoutLoading = layoutLoading;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout type, narrowing the View return of the ViewBinding interface so
    // callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentCrudCallContactsAssociateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrudCallContactsAssociateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_crud_call_contacts_associate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCrudCallContactsAssociateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups go in this order; if both views are missing, only crud_widget is named, since the
      // block is left at the first null.
      id = R.id.crud_widget;
      ContactAssociatePhoneCrudEntityWidget crudWidget = ViewBindings.findChildViewById(rootView, id);
      if (crudWidget == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      FrameLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      FrameLayout linearLayout = (FrameLayout) rootView;

      return new FragmentCrudCallContactsAssociateBinding((FrameLayout) rootView, crudWidget,
          layoutLoading, linearLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message; this runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
