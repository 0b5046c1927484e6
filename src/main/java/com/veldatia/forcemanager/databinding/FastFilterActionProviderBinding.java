/*
 * Binds a layout that is a single ImageView with no children, so bind needs no id lookups and
 * simply wraps the inflated view.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.R;

public final class FastFilterActionProviderBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * Same ImageView as rootView; the layout has only the root, so both fields point to one object.
   */
  @NonNull
  public final ImageView fastFilterActionProvider;

  private FastFilterActionProviderBinding(@NonNull ImageView rootView,
      @NonNull ImageView fastFilterActionProvider) {
    this.rootView = rootView;
    this.fastFilterActionProvider = fastFilterActionProvider;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static FastFilterActionProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FastFilterActionProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fast_filter_action_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FastFilterActionProviderBinding bind(@NonNull View rootView) {
    // There is no child id to report, so a null root is rejected with the parameter name as the
    // message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type makes this cast throw a ClassCastException.
    ImageView fastFilterActionProvider = (ImageView) rootView;

    return new FastFilterActionProviderBinding((ImageView) rootView, fastFilterActionProvider);
  }
}
