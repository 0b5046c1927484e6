/*
 * Wraps the views of the address_list layout in typed final fields, so callers do not have to look
 * up each ID by hand. Both inflate overloads build the view tree and pass its root to bind. bind
 * resolves the required children in a fixed order and creates the instance only when all of them
 * are present. The root must be a FrameLayout, and it is exposed a second time as content. A
 * missing child stops binding with a NullPointerException that names that child's resource ID.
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
import com.veldatia.forcemanager.ui.details.widgets.UIChoiceSelector;
import com.veldatia.forcemanager.ui.details.widgets.UIMultipleAddressWidget;
import com.veldatia.forcemanager.ui.widget.custom.SwipeRefreshLayout;
import com.veldatia.forcemanager.ui.widget.lists.EmptyListWidget;

public final class AddressListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmptyListWidget addressListEmptyWidget;

  @NonNull
  public final UIMultipleAddressWidget addressListMainAddress;

  @NonNull
  public final UIMultipleAddressWidget addressListMultipleAddress;

  @NonNull
  public final UIChoiceSelector choiceSelector;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final SwipeRefreshLayout refresh;

  private AddressListBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyListWidget addressListEmptyWidget,
      @NonNull UIMultipleAddressWidget addressListMainAddress,
      @NonNull UIMultipleAddressWidget addressListMultipleAddress,
      @NonNull UIChoiceSelector choiceSelector, @NonNull FrameLayout content,
      @NonNull SwipeRefreshLayout refresh) {
    this.rootView = rootView;
    this.addressListEmptyWidget = addressListEmptyWidget;
    this.addressListMainAddress = addressListMainAddress;
    this.addressListMultipleAddress = addressListMultipleAddress;
    this.choiceSelector = choiceSelector;
    this.content = content;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params without being
    // attached, so bind receives the layout root and not the parent. Attaching happens just below
    // and needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.address_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup. When a lookup returns null and breaks out
    // of the block, id still names that child for the error message.
    missingId: {
      id = R.id.address_list_empty_widget;
      EmptyListWidget addressListEmptyWidget = ViewBindings.findChildViewById(rootView, id);
      if (addressListEmptyWidget == null) {
        break missingId;
      }

      id = R.id.address_list_main_address;
      UIMultipleAddressWidget addressListMainAddress = ViewBindings.findChildViewById(rootView, id);
      if (addressListMainAddress == null) {
        break missingId;
      }

      id = R.id.address_list_multiple_address;
      UIMultipleAddressWidget addressListMultipleAddress = ViewBindings.findChildViewById(rootView, id);
      if (addressListMultipleAddress == null) {
        break missingId;
      }

      id = R.id.choice_selector;
      UIChoiceSelector choiceSelector = ViewBindings.findChildViewById(rootView, id);
      if (choiceSelector == null) {
        break missingId;
      }

      // content is not looked up because it is the root itself, so this cast throws
      // ClassCastException if the layout root is not a FrameLayout.
      FrameLayout content = (FrameLayout) rootView;

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      return new AddressListBinding((FrameLayout) rootView, addressListEmptyWidget,
          addressListMainAddress, addressListMultipleAddress, choiceSelector, content, refresh);
    }
    // Only a break reaches this line. getResourceName turns the int ID into its full resource
    // name, so a failed refresh lookup gives a message ending in :id/refresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
