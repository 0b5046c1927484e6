/*
 * Wraps a layout whose root is itself a single CustomButton, so getRoot and the syncButton field
 * return the same object. inflate builds the view from the layout resource and passes it to bind,
 * which checks for null and casts but looks up no children.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;

public final class ButtonActionProviderBinding implements ViewBinding {
  @NonNull
  private final CustomButton rootView;

  @NonNull
  public final CustomButton syncButton;

  private ButtonActionProviderBinding(@NonNull CustomButton rootView,
      @NonNull CustomButton syncButton) {
    this.rootView = rootView;
    this.syncButton = syncButton;
  }

  @Override
  @NonNull
  public CustomButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonActionProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonActionProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.button_action_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonActionProviderBinding bind(@NonNull View rootView) {
    // A null rootView throws here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the button, so a root of any other type fails this cast with ClassCastException.
    CustomButton syncButton = (CustomButton) rootView;

    return new ButtonActionProviderBinding((CustomButton) rootView, syncButton);
  }
}
