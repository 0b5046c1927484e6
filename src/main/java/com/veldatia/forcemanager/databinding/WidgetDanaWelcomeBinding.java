/*
 * Holds typed references to the views of the widget_dana_welcome layout: a title, a text, a
 * subtext, a confirm button and a deny row with its text. The inflate overloads build the tree and
 * pass it to bind; bind can also bind a tree inflated elsewhere. bind looks up the six children in
 * order and returns an instance only if all are found. It throws a NullPointerException naming the
 * first absent id, and it requires a RelativeLayout root.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetDanaWelcomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a CustomTextView rather than a button. It is found by its own id, separately from the
   * denyLayout container.
   */
  @NonNull
  public final CustomTextView denyButton;

  @NonNull
  public final LinearLayout denyLayout;

  @NonNull
  public final CustomButton understoodButton;

  @NonNull
  public final CustomTextView welcomeSubtext;

  @NonNull
  public final CustomTextView welcomeText;

  @NonNull
  public final CustomTextView welcomeTitle;

  private WidgetDanaWelcomeBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView denyButton, @NonNull LinearLayout denyLayout,
      @NonNull CustomButton understoodButton, @NonNull CustomTextView welcomeSubtext,
      @NonNull CustomTextView welcomeText, @NonNull CustomTextView welcomeTitle) {
    this.rootView = rootView;
    this.denyButton = denyButton;
    this.denyLayout = denyLayout;
    this.understoodButton = understoodButton;
    this.welcomeSubtext = welcomeSubtext;
    this.welcomeText = welcomeText;
    this.welcomeTitle = welcomeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static WidgetDanaWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDanaWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the welcome root is returned. Attaching is done below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_dana_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attached first, the view stays in parent even if bind then throws.
    return bind(root);
  }

  @NonNull
  public static WidgetDanaWelcomeBinding bind(@NonNull View rootView) {
    // Set before each lookup so the failing id survives the break.
    int id;
    // A null lookup breaks out and skips the constructor. Example: if denyButton and denyLayout
    // are found but understoodButton is not, id is R.id.understoodButton and the message names it.
    missingId: {
      id = R.id.denyButton;
      CustomTextView denyButton = ViewBindings.findChildViewById(rootView, id);
      if (denyButton == null) {
        break missingId;
      }

      id = R.id.denyLayout;
      LinearLayout denyLayout = ViewBindings.findChildViewById(rootView, id);
      if (denyLayout == null) {
        break missingId;
      }

      id = R.id.understoodButton;
      CustomButton understoodButton = ViewBindings.findChildViewById(rootView, id);
      if (understoodButton == null) {
        break missingId;
      }

      id = R.id.welcome_subtext;
      CustomTextView welcomeSubtext = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSubtext == null) {
        break missingId;
      }

      id = R.id.welcome_text;
      CustomTextView welcomeText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      id = R.id.welcome_title;
      CustomTextView welcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so a root of another type throws
      // ClassCastException.
      return new WidgetDanaWelcomeBinding((RelativeLayout) rootView, denyButton, denyLayout,
          understoodButton, welcomeSubtext, welcomeText, welcomeTitle);
    }
    // Only reached after a break. It converts the stored id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
