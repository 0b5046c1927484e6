/*
 * Wraps the views of the fragment_dana_activity_email layout in typed, final fields so callers can
 * reach them without repeated id lookups. Either inflate method inflates that layout and passes
 * its root to bind, and bind can also be called on a root inflated elsewhere. bind checks sixteen
 * child ids in a fixed order and constructs the object only when all of them are found. As a
 * result, every public field is non-null on any instance a caller receives. The object keeps no
 * state beyond these view references, all taken from the one hierarchy under the root.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CapitalizedTextView;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class FragmentDanaActivityEmailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; its static type relies on the cast in bind, so a
   * root of any other class fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomButton btnEmail;

  @NonNull
  public final CustomButton connectionErrorButton;

  @NonNull
  public final Spinner dropdownOptions;

  @NonNull
  public final ImageView emptyErrorImage;

  @NonNull
  public final CustomTextView emptyErrorSubtitle;

  @NonNull
  public final CustomTextView emptyErrorTitle;

  @NonNull
  public final RelativeLayout errorView;

  @NonNull
  public final CustomTextView loadingText;

  @NonNull
  public final RelativeLayout loadingView;

  @NonNull
  public final LottieAnimationView lottieLoading;

  @NonNull
  public final CustomTextView textSummary;

  @NonNull
  public final FrameLayout widgetTopDetailActivityImageLayout;

  @NonNull
  public final CapitalizedTextView widgetTopDetailActivityTitle;

  @NonNull
  public final CustomImageView widgetTopDetailActivityTypeImage;

  @NonNull
  public final RelativeLayout widgetTopDetailContent;

  @NonNull
  public final LinearLayout widgetTopDetailInfoLayout;

  private FragmentDanaActivityEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomButton btnEmail, @NonNull CustomButton connectionErrorButton,
      @NonNull Spinner dropdownOptions, @NonNull ImageView emptyErrorImage,
      @NonNull CustomTextView emptyErrorSubtitle, @NonNull CustomTextView emptyErrorTitle,
      @NonNull RelativeLayout errorView, @NonNull CustomTextView loadingText,
      @NonNull RelativeLayout loadingView, @NonNull LottieAnimationView lottieLoading,
      @NonNull CustomTextView textSummary, @NonNull FrameLayout widgetTopDetailActivityImageLayout,
      @NonNull CapitalizedTextView widgetTopDetailActivityTitle,
      @NonNull CustomImageView widgetTopDetailActivityTypeImage,
      @NonNull RelativeLayout widgetTopDetailContent,
      @NonNull LinearLayout widgetTopDetailInfoLayout) {
    this.rootView = rootView;
    this.btnEmail = btnEmail;
    this.connectionErrorButton = connectionErrorButton;
    this.dropdownOptions = dropdownOptions;
    this.emptyErrorImage = emptyErrorImage;
    this.emptyErrorSubtitle = emptyErrorSubtitle;
    this.emptyErrorTitle = emptyErrorTitle;
    this.errorView = errorView;
    this.loadingText = loadingText;
    this.loadingView = loadingView;
    this.lottieLoading = lottieLoading;
    this.textSummary = textSummary;
    this.widgetTopDetailActivityImageLayout = widgetTopDetailActivityImageLayout;
    this.widgetTopDetailActivityTitle = widgetTopDetailActivityTitle;
    this.widgetTopDetailActivityTypeImage = widgetTopDetailActivityTypeImage;
    this.widgetTopDetailContent = widgetTopDetailContent;
    this.widgetTopDetailInfoLayout = widgetTopDetailInfoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no ViewGroup to derive the root's layout parameters from,
   * and nothing is attached, so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentDanaActivityEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDanaActivityEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root rather than the parent, while a
    // non-null parent still supplies layout parameters for it; attaching is then done by the
    // explicit addView below.
    View root = inflater.inflate(R.layout.fragment_dana_activity_email, parent, false);
    // Precondition: attachToParent true requires a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a required child is missing the root has already been
    // added to parent when the exception below is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentDanaActivityEmailBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by resource name.
    int id;
    missingId: {
      // id is updated before each lookup so that, after a break, it still names the view that was
      // not found; the labeled block is left normally only through the return below.
      id = R.id.btnEmail;
      // The result type is inferred from the local variable, so a view carrying this id but of
      // another class fails with ClassCastException on this assignment instead of taking the
      // missing-view path.
      CustomButton btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.connectionErrorButton;
      CustomButton connectionErrorButton = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorButton == null) {
        break missingId;
      }

      id = R.id.dropdownOptions;
      Spinner dropdownOptions = ViewBindings.findChildViewById(rootView, id);
      if (dropdownOptions == null) {
        break missingId;
      }

      id = R.id.emptyErrorImage;
      ImageView emptyErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyErrorImage == null) {
        break missingId;
      }

      id = R.id.emptyErrorSubtitle;
      CustomTextView emptyErrorSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyErrorSubtitle == null) {
        break missingId;
      }

      id = R.id.emptyErrorTitle;
      CustomTextView emptyErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyErrorTitle == null) {
        break missingId;
      }

      id = R.id.errorView;
      RelativeLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.loadingText;
      CustomTextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.loadingView;
      RelativeLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.lottieLoading;
      LottieAnimationView lottieLoading = ViewBindings.findChildViewById(rootView, id);
      if (lottieLoading == null) {
        break missingId;
      }

      id = R.id.textSummary;
      CustomTextView textSummary = ViewBindings.findChildViewById(rootView, id);
      if (textSummary == null) {
        break missingId;
      }

      // Resource names from here on use underscores while the fields are camel case; a
      // missing-view message reports the underscore form, such as
      // package:id/widget_top_detail_activity_image_layout.
      id = R.id.widget_top_detail_activity_image_layout;
      FrameLayout widgetTopDetailActivityImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetTopDetailActivityImageLayout == null) {
        break missingId;
      }

      id = R.id.widget_top_detail_activity_title;
      CapitalizedTextView widgetTopDetailActivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetTopDetailActivityTitle == null) {
        break missingId;
      }

      id = R.id.widget_top_detail_activity_type_image;
      CustomImageView widgetTopDetailActivityTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (widgetTopDetailActivityTypeImage == null) {
        break missingId;
      }

      id = R.id.widget_top_detail_content;
      RelativeLayout widgetTopDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (widgetTopDetailContent == null) {
        break missingId;
      }

      id = R.id.widget_top_detail_info_layout;
      LinearLayout widgetTopDetailInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetTopDetailInfoLayout == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast requires the layout root to be a
      // ConstraintLayout.
      return new FragmentDanaActivityEmailBinding((ConstraintLayout) rootView, btnEmail,
          connectionErrorButton, dropdownOptions, emptyErrorImage, emptyErrorSubtitle,
          emptyErrorTitle, errorView, loadingText, loadingView, lottieLoading, textSummary,
          widgetTopDetailActivityImageLayout, widgetTopDetailActivityTitle,
          widgetTopDetailActivityTypeImage, widgetTopDetailContent, widgetTopDetailInfoLayout);
    }
    // Example: if the lookups up to lottieLoading succeed and textSummary is not found, id equals
    // R.id.textSummary and the message ends in the qualified name of the form
    // package:id/textSummary.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
