/*
 * Binds the fragment_crud_account_info layout, a FrameLayout root holding an
 * AccountInfoCrudEntityWidget and a ScrollView. bind looks up those two children by id.
 * linearLayout is not looked up; it is the root itself cast to FrameLayout, so it and getRoot
 * return the same object. If a child is missing, the first missing id is named in a
 * NullPointerException and no object is built.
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
import com.veldatia.forcemanager.ui.crud.views_widget.AccountInfoCrudEntityWidget;

public final class FragmentCrudAccountInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AccountInfoCrudEntityWidget crudWidget;

  /**
   * The same object as rootView, not a separate child.
   */
  @NonNull
  public final FrameLayout linearLayout;

  @NonNull
  public final ScrollView scrollview;

  private FragmentCrudAccountInfoBinding(@NonNull FrameLayout rootView,
      @NonNull AccountInfoCrudEntityWidget crudWidget, @NonNull FrameLayout linearLayout,
      @NonNull ScrollView scrollview) {
    this.rootView = rootView;
    this.crudWidget = crudWidget;
    this.linearLayout = linearLayout;
    this.scrollview = scrollview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCrudAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrudAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the FrameLayout root, which bind needs for both linearLayout
    // and the root field.
    View root = inflater.inflate(R.layout.fragment_crud_account_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCrudAccountInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it for the error below.
    int id;
    missingId: {
      id = R.id.crud_widget;
      AccountInfoCrudEntityWidget crudWidget = ViewBindings.findChildViewById(rootView, id);
      if (crudWidget == null) {
        break missingId;
      }

      // There is no lookup or break here, so a non-FrameLayout root fails with ClassCastException
      // before scrollview is even searched; id still holds R.id.crud_widget at this point.
      FrameLayout linearLayout = (FrameLayout) rootView;

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      // This cast repeats the one above and cannot fail once that one has passed.
      return new FragmentCrudAccountInfoBinding((FrameLayout) rootView, crudWidget, linearLayout,
          scrollview);
    }
    // Only crud_widget or scrollview can be named here, since linearLayout never breaks out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
