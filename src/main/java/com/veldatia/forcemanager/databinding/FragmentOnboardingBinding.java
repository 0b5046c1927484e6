/*
 * Binds the onboarding page layout to its icon, frame, title and text views. inflate builds the
 * tree from R.layout.fragment_onboarding and passes its root to bind. bind finds each view by ID
 * in a fixed order and throws on the first one missing, so a constructed binding has every field
 * set.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class FragmentOnboardingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final CustomTextView text1;

  @NonNull
  public final CustomTextView title;

  private FragmentOnboardingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull FrameLayout layout, @NonNull CustomTextView text1, @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.layout = layout;
    this.text1 = text1;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that bind gets the layout root. attachToParent true then requires
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block, and id still holds the ID that failed.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layout;
      FrameLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // Uses the platform's android.R.id.text1 rather than an app ID. If this view is missing, the
      // error names it as android:id/text1.
      id = android.R.id.text1;
      CustomTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentOnboardingBinding((RelativeLayout) rootView, icon, layout, text1, title);
    }
    // Turns the failing ID into its package:id/entry name for the message, so both app and
    // platform IDs are reported readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
