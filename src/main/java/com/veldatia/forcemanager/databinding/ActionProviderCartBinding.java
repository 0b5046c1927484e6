/*
 * Wraps the action_provider_cart layout, a FrameLayout root holding an ImageView and a
 * CustomTextView, in typed references. Both inflate overloads end in bind, and callers holding an
 * already inflated root can call bind directly. bind resolves each child once, and the final
 * fields then hold those references for the binding's lifetime.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class ActionProviderCartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageviewCart;

  @NonNull
  public final CustomTextView textviewNItems;

  private ActionProviderCartBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageviewCart, @NonNull CustomTextView textviewNItems) {
    this.rootView = rootView;
    this.imageviewCart = imageviewCart;
    this.textviewNItems = textviewNItems;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument overload with no parent. The root therefore gets no layout params
   * from a container and is left detached.
   */
  @NonNull
  public static ActionProviderCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionProviderCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the inflater can still read layout params from parent
    // without adding the view. Attaching happens by hand below, so attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.action_provider_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionProviderCartBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imageview_cart;
      ImageView imageviewCart = ViewBindings.findChildViewById(rootView, id);
      if (imageviewCart == null) {
        break missingId;
      }

      id = R.id.textview_n_items;
      CustomTextView textviewNItems = ViewBindings.findChildViewById(rootView, id);
      if (textviewNItems == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root class fails here
      // with ClassCastException.
      return new ActionProviderCartBinding((FrameLayout) rootView, imageviewCart, textviewNItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
