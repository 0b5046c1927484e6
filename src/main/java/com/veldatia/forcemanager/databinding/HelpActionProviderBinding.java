/*
 * Wraps a layout made of a single ImageView and exposes it both as the root and as
 * helpActionProvider. Inflating passes through bind, which rejects a null root with a
 * NullPointerException whose message is "rootView" and otherwise casts the root.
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

public final class HelpActionProviderBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView helpActionProvider;

  private HelpActionProviderBinding(@NonNull ImageView rootView,
      @NonNull ImageView helpActionProvider) {
    this.rootView = rootView;
    this.helpActionProvider = helpActionProvider;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpActionProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpActionProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching happens once, below, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.help_action_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpActionProviderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup happens here; a root other than an ImageView fails with ClassCastException.
    ImageView helpActionProvider = (ImageView) rootView;

    return new HelpActionProviderBinding((ImageView) rootView, helpActionProvider);
  }
}
