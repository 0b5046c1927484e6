/*
 * Binds the ui_multiple_address layout. bind finds the itemsContainer LinearLayout and the UITitle
 * beneath the root, and inflate loads the layout before delegating to bind.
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
import com.veldatia.forcemanager.ui.details.widgets.UITitle;

public final class UiMultipleAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by an id lookup in bind, unlike the root, which is taken as passed.
   */
  @NonNull
  public final LinearLayout itemsContainer;

  @NonNull
  public final UITitle titleMultipleAddress;

  private UiMultipleAddressBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemsContainer, @NonNull UITitle titleMultipleAddress) {
    this.rootView = rootView;
    this.itemsContainer = itemsContainer;
    this.titleMultipleAddress = titleMultipleAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMultipleAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiMultipleAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately through addView, so the returned root is the inflated layout
    // and not parent; parent must then be non-null.
    View root = inflater.inflate(R.layout.ui_multiple_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiMultipleAddressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // itemsContainer is checked first, so when both views are absent the exception names
      // R.id.itemsContainer.
      id = R.id.itemsContainer;
      LinearLayout itemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      id = R.id.title_multiple_address;
      UITitle titleMultipleAddress = ViewBindings.findChildViewById(rootView, id);
      if (titleMultipleAddress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout, even
      // when both children were found.
      return new UiMultipleAddressBinding((LinearLayout) rootView, itemsContainer,
          titleMultipleAddress);
    }
    // Resolves the numeric id left by the break into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
