/*
 * Holds typed references to the views of the fragment_forgot_password layout, so callers can use
 * them without repeated lookups. Either inflate overload reads the layout and hands its root to
 * bind, which finds each required child by ID and builds the instance. A caller can also pass an
 * already inflated root straight to bind. The root is a FrameLayout and is returned by getRoot.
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
import com.veldatia.forcemanager.ui.crud.views_widget.ForgotPasswordEntityWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;

public final class FragmentForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ForgotPasswordEntityWidget crudWidget;

  @NonNull
  public final FrameLayout layoutLoading;

  /**
   * This field is not found by a child lookup: bind casts the root itself into it, so linearLayout
   * and getRoot() return the same FrameLayout.
   */
  @NonNull
  public final FrameLayout linearLayout;

  @NonNull
  public final CustomButton saveButton;

  @NonNull
  public final ScrollView scrollview;

  private FragmentForgotPasswordBinding(@NonNull FrameLayout rootView,
      @NonNull ForgotPasswordEntityWidget crudWidget, @NonNull FrameLayout layoutLoading,
      @NonNull FrameLayout linearLayout, @NonNull CustomButton saveButton,
      @NonNull ScrollView scrollview) {
    this.rootView = rootView;
    this.crudWidget = crudWidget;
    this.layoutLoading = layoutLoading;
    this.linearLayout = linearLayout;
    this.saveButton = saveButton;
    this.scrollview = scrollview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false even when the caller wants it attached, so
    // parent only supplies layout params. Attaching is done by the addView call below, which means
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, and the first null result breaks out of this labeled
    // block. That leaves id on the missing view, so the exception after the block can name it.
    // Example: if crud_widget is found but layout_loading is not, the message ends with the
    // resource name of layout_loading.
    missingId: {
      id = R.id.crud_widget;
      ForgotPasswordEntityWidget crudWidget = ViewBindings.findChildViewById(rootView, id);
      if (crudWidget == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      FrameLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      FrameLayout linearLayout = (FrameLayout) rootView;

      id = R.id.saveButton;
      CustomButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      return new FragmentForgotPasswordBinding((FrameLayout) rootView, crudWidget, layoutLoading,
          linearLayout, saveButton, scrollview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
