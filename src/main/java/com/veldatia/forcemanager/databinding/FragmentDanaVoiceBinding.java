/*
 * Binds the views of the fragment_dana_voice layout to typed fields so callers can reach them
 * without repeated lookups. Callers get an instance from one of the inflate methods, or from bind
 * when they already have the inflated view. inflate builds the view tree and passes its root to
 * bind. bind resolves each child ID in a fixed order and either returns a filled binding or
 * throws, naming the first required view it could not find. All fields are final and set once in
 * the private constructor, so they reflect the view tree as it was at bind time.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.dana.SendDanaVoiceWidget;

/**
 * Every field except textScrollView is non-null after construction, because bind refuses to build
 * the object if any of them is missing.
 */
public final class FragmentDanaVoiceBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns this exact object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView backgroundLottie;

  @NonNull
  public final LinearLayout cardsContainer;

  @NonNull
  public final HorizontalScrollView cardsScrollView;

  @NonNull
  public final CustomButton emptyErrorButton;

  @NonNull
  public final ImageView emptyErrorImage;

  @NonNull
  public final CustomTextView emptyErrorSubtitle;

  @NonNull
  public final CustomTextView emptyErrorTitle;

  @NonNull
  public final RelativeLayout errorView;

  @NonNull
  public final CustomTextView fragmentVoiceDanaDiscard;

  @NonNull
  public final CustomTextView fragmentVoiceDanaSave;

  @NonNull
  public final LinearLayout fragmentVoiceDanaTitleLayout;

  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final CardView processingLayout;

  @NonNull
  public final CustomTextView processingText;

  @NonNull
  public final SendDanaVoiceWidget sendDanaVoiceWidget;

  @NonNull
  public final CustomTextView textDana;

  /**
   * The only field that may be null: bind looks it up without checking, so callers must test it
   * before use.
   */
  @Nullable
  public final ScrollView textScrollView;

  @NonNull
  public final CustomTextView titleDana;

  /**
   * Private, so instances come only from bind, which has already checked every required reference;
   * the constructor just stores them.
   */
  private FragmentDanaVoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView backgroundLottie, @NonNull LinearLayout cardsContainer,
      @NonNull HorizontalScrollView cardsScrollView, @NonNull CustomButton emptyErrorButton,
      @NonNull ImageView emptyErrorImage, @NonNull CustomTextView emptyErrorSubtitle,
      @NonNull CustomTextView emptyErrorTitle, @NonNull RelativeLayout errorView,
      @NonNull CustomTextView fragmentVoiceDanaDiscard,
      @NonNull CustomTextView fragmentVoiceDanaSave,
      @NonNull LinearLayout fragmentVoiceDanaTitleLayout,
      @NonNull LottieAnimationView loadingLottie, @NonNull CardView processingLayout,
      @NonNull CustomTextView processingText, @NonNull SendDanaVoiceWidget sendDanaVoiceWidget,
      @NonNull CustomTextView textDana, @Nullable ScrollView textScrollView,
      @NonNull CustomTextView titleDana) {
    this.rootView = rootView;
    this.backgroundLottie = backgroundLottie;
    this.cardsContainer = cardsContainer;
    this.cardsScrollView = cardsScrollView;
    this.emptyErrorButton = emptyErrorButton;
    this.emptyErrorImage = emptyErrorImage;
    this.emptyErrorSubtitle = emptyErrorSubtitle;
    this.emptyErrorTitle = emptyErrorTitle;
    this.errorView = errorView;
    this.fragmentVoiceDanaDiscard = fragmentVoiceDanaDiscard;
    this.fragmentVoiceDanaSave = fragmentVoiceDanaSave;
    this.fragmentVoiceDanaTitleLayout = fragmentVoiceDanaTitleLayout;
    this.loadingLottie = loadingLottie;
    this.processingLayout = processingLayout;
    this.processingText = processingText;
    this.sendDanaVoiceWidget = sendDanaVoiceWidget;
    this.textDana = textDana;
    this.textScrollView = textScrollView;
    this.titleDana = titleDana;
  }

  /**
   * Returns the view originally given to bind, typed as ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the layout root gets no layout params from a
   * container; the caller must add it to one before it is shown.
   */
  @NonNull
  public static FragmentDanaVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDanaVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, so the inflater returns the layout's own root rather
    // than the parent; a non-null parent is still used to build layout params for that root.
    View root = inflater.inflate(R.layout.fragment_dana_voice, parent, false);
    // Attachment is done by hand after inflation; parent must be non-null when attachToParent is
    // true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Besides the missing-view exception, the cast at the constructor call throws ClassCastException
   * if rootView is not a ConstraintLayout.
   */
  @NonNull
  public static FragmentDanaVoiceBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing required view so its ID can be reported.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it holds the ID that failed. For
      // example, if background_lottie is found but cardsContainer is not, the break leaves id
      // equal to R.id.cardsContainer.
      id = R.id.background_lottie;
      // findChildViewById searches beneath rootView for the ID and returns null when nothing
      // matches; its generic return type lets the result go straight into the typed local.
      LottieAnimationView backgroundLottie = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLottie == null) {
        break missingId;
      }

      id = R.id.cardsContainer;
      LinearLayout cardsContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardsContainer == null) {
        break missingId;
      }

      id = R.id.cardsScrollView;
      HorizontalScrollView cardsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (cardsScrollView == null) {
        break missingId;
      }

      id = R.id.emptyErrorButton;
      CustomButton emptyErrorButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyErrorButton == null) {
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

      id = R.id.fragment_voice_dana_discard;
      CustomTextView fragmentVoiceDanaDiscard = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVoiceDanaDiscard == null) {
        break missingId;
      }

      id = R.id.fragment_voice_dana_save;
      CustomTextView fragmentVoiceDanaSave = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVoiceDanaSave == null) {
        break missingId;
      }

      id = R.id.fragment_voice_dana_title_layout;
      LinearLayout fragmentVoiceDanaTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVoiceDanaTitleLayout == null) {
        break missingId;
      }

      id = R.id.loading_lottie;
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      id = R.id.processingLayout;
      CardView processingLayout = ViewBindings.findChildViewById(rootView, id);
      if (processingLayout == null) {
        break missingId;
      }

      id = R.id.processingText;
      CustomTextView processingText = ViewBindings.findChildViewById(rootView, id);
      if (processingText == null) {
        break missingId;
      }

      id = R.id.send_dana_voice_widget;
      SendDanaVoiceWidget sendDanaVoiceWidget = ViewBindings.findChildViewById(rootView, id);
      if (sendDanaVoiceWidget == null) {
        break missingId;
      }

      id = R.id.textDana;
      CustomTextView textDana = ViewBindings.findChildViewById(rootView, id);
      if (textDana == null) {
        break missingId;
      }

      // Optional view: no null check follows, so a tree without textScrollView still binds and the
      // field ends up null.
      id = R.id.textScrollView;
      ScrollView textScrollView = ViewBindings.findChildViewById(rootView, id);

      // When several views are absent, this lookup order decides which ID is reported, not the
      // field order.
      id = R.id.titleDana;
      CustomTextView titleDana = ViewBindings.findChildViewById(rootView, id);
      if (titleDana == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded; the arguments follow the constructor's
      // parameter order.
      return new FragmentDanaVoiceBinding((ConstraintLayout) rootView, backgroundLottie,
          cardsContainer, cardsScrollView, emptyErrorButton, emptyErrorImage, emptyErrorSubtitle,
          emptyErrorTitle, errorView, fragmentVoiceDanaDiscard, fragmentVoiceDanaSave,
          fragmentVoiceDanaTitleLayout, loadingLottie, processingLayout, processingText,
          sendDanaVoiceWidget, textDana, textScrollView, titleDana);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing, rather than returning null, means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
