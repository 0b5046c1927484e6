/*
 * Keeps direct references to the views of the inflated fullscreen onboarding layout, so callers do
 * not repeat id lookups. Either inflate overload builds the view tree and passes it to bind. bind
 * resolves each child by id and builds the binding only when every required view is found. The
 * icon, the logo and the two text views are required, while the main onboarding layout is looked
 * up but may stay null. A missing required view makes bind throw a NullPointerException that names
 * the resource.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class FragmentOnboardingFullscreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView imageviewLogo;

  /**
   * Null when the inflated layout has no view with this id, so callers must check it before use.
   */
  @Nullable
  public final LinearLayout layoutMainOnboarding;

  @NonNull
  public final CustomTextView text1;

  @NonNull
  public final CustomTextView text2;

  private FragmentOnboardingFullscreenBinding(@NonNull View rootView, @NonNull ImageView icon,
      @NonNull ImageView imageviewLogo, @Nullable LinearLayout layoutMainOnboarding,
      @NonNull CustomTextView text1, @NonNull CustomTextView text2) {
    this.rootView = rootView;
    this.icon = icon;
    this.imageviewLogo = imageviewLogo;
    this.layoutMainOnboarding = layoutMainOnboarding;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can take layout params from
    // it while the addView below decides attachment; attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.fragment_onboarding_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingFullscreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.imageview_logo;
      ImageView imageviewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageviewLogo == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      LinearLayout layoutMainOnboarding = ViewBindings.findChildViewById(rootView, R.id.layout_main_onboarding);

      // The optional lookup above does not set id, so a later failure still reports a required
      // view; text1 and text2 use the framework's android.R.id values rather than the app's R.
      id = android.R.id.text1;
      CustomTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = android.R.id.text2;
      CustomTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      return new FragmentOnboardingFullscreenBinding(rootView, icon, imageviewLogo,
          layoutMainOnboarding, text1, text2);
    }
    // Turns the numeric id into its full package:type/entry resource name, so a missing logo is
    // reported under its imageview_logo name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
