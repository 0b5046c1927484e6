/*
 * Binds the dana_crud_floating_button layout, a FrameLayout root with fourteen public view fields.
 * These are three FrameLayouts under dana_crud_button ids, a SendDanaVoiceWidget, two
 * RelativeLayouts and a CustomTextView under expanded_view ids, ImageButtons for the floating
 * button, mic and retry, two BlurredShadowViews, the floating_buttons_container FrameLayout and
 * mainContainer. mainContainer is the root itself, so bind looks up thirteen ids and creates the
 * binding only once all of them are found. Otherwise the first missing one is named in a
 * NullPointerException. inflate builds the tree and hands its root to bind.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.BlurredShadowView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.dana.SendDanaVoiceWidget;

public final class DanaCrudFloatingButtonBinding implements ViewBinding {
  /**
   * This is the same object as mainContainer; getRoot returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout danaCrudButtonClose;

  @NonNull
  public final FrameLayout danaCrudButtonMic;

  @NonNull
  public final FrameLayout danaCrudButtonRetry;

  @NonNull
  public final SendDanaVoiceWidget danaVoiceWidget;

  @NonNull
  public final RelativeLayout expandedView;

  @NonNull
  public final RelativeLayout expandedViewButtons;

  @NonNull
  public final CustomTextView expandedViewTitle;

  @NonNull
  public final ImageButton floatingButton;

  @NonNull
  public final FrameLayout floatingButtonsContainer;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final ImageButton micIcon;

  @NonNull
  public final BlurredShadowView micLottieContainer;

  @NonNull
  public final ImageButton retryIcon;

  @NonNull
  public final BlurredShadowView retryLottieContainer;

  /**
   * Private; bind is the only caller, after all thirteen lookups have succeeded and the root has
   * been cast.
   */
  private DanaCrudFloatingButtonBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout danaCrudButtonClose, @NonNull FrameLayout danaCrudButtonMic,
      @NonNull FrameLayout danaCrudButtonRetry, @NonNull SendDanaVoiceWidget danaVoiceWidget,
      @NonNull RelativeLayout expandedView, @NonNull RelativeLayout expandedViewButtons,
      @NonNull CustomTextView expandedViewTitle, @NonNull ImageButton floatingButton,
      @NonNull FrameLayout floatingButtonsContainer, @NonNull FrameLayout mainContainer,
      @NonNull ImageButton micIcon, @NonNull BlurredShadowView micLottieContainer,
      @NonNull ImageButton retryIcon, @NonNull BlurredShadowView retryLottieContainer) {
    this.rootView = rootView;
    this.danaCrudButtonClose = danaCrudButtonClose;
    this.danaCrudButtonMic = danaCrudButtonMic;
    this.danaCrudButtonRetry = danaCrudButtonRetry;
    this.danaVoiceWidget = danaVoiceWidget;
    this.expandedView = expandedView;
    this.expandedViewButtons = expandedViewButtons;
    this.expandedViewTitle = expandedViewTitle;
    this.floatingButton = floatingButton;
    this.floatingButtonsContainer = floatingButtonsContainer;
    this.mainContainer = mainContainer;
    this.micIcon = micIcon;
    this.micLottieContainer = micLottieContainer;
    this.retryIcon = retryIcon;
    this.retryLottieContainer = retryLottieContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DanaCrudFloatingButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DanaCrudFloatingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value on the FrameLayout root while a given parent
    // supplies LayoutParams. Attaching is left to the addView below.
    View root = inflater.inflate(R.layout.dana_crud_floating_button, parent, false);
    // With attachToParent true, a null parent leads to a NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DanaCrudFloatingButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the listed order and stop at the first null, so the reported id depends on
      // this order. With mic_icon and dana_crud_button_close both absent, only
      // dana_crud_button_close is named.
      id = R.id.dana_crud_button_close;
      FrameLayout danaCrudButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (danaCrudButtonClose == null) {
        break missingId;
      }

      id = R.id.dana_crud_button_mic;
      FrameLayout danaCrudButtonMic = ViewBindings.findChildViewById(rootView, id);
      if (danaCrudButtonMic == null) {
        break missingId;
      }

      id = R.id.dana_crud_button_retry;
      FrameLayout danaCrudButtonRetry = ViewBindings.findChildViewById(rootView, id);
      if (danaCrudButtonRetry == null) {
        break missingId;
      }

      // findChildViewById returns the match cast to the assigned type, so a view under this id of
      // another class fails with ClassCastException rather than producing null.
      id = R.id.dana_voice_widget;
      SendDanaVoiceWidget danaVoiceWidget = ViewBindings.findChildViewById(rootView, id);
      if (danaVoiceWidget == null) {
        break missingId;
      }

      id = R.id.expanded_view;
      RelativeLayout expandedView = ViewBindings.findChildViewById(rootView, id);
      if (expandedView == null) {
        break missingId;
      }

      id = R.id.expanded_view_buttons;
      RelativeLayout expandedViewButtons = ViewBindings.findChildViewById(rootView, id);
      if (expandedViewButtons == null) {
        break missingId;
      }

      id = R.id.expanded_view_title;
      CustomTextView expandedViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (expandedViewTitle == null) {
        break missingId;
      }

      id = R.id.floating_button;
      ImageButton floatingButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingButton == null) {
        break missingId;
      }

      id = R.id.floating_buttons_container;
      FrameLayout floatingButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (floatingButtonsContainer == null) {
        break missingId;
      }

      // This view is taken from the root with a cast instead of a lookup, so it needs no null
      // check. id still holds R.id.floating_buttons_container here, and a root that is not a
      // FrameLayout throws ClassCastException.
      FrameLayout mainContainer = (FrameLayout) rootView;

      id = R.id.mic_icon;
      ImageButton micIcon = ViewBindings.findChildViewById(rootView, id);
      if (micIcon == null) {
        break missingId;
      }

      id = R.id.mic_lottie_container;
      BlurredShadowView micLottieContainer = ViewBindings.findChildViewById(rootView, id);
      if (micLottieContainer == null) {
        break missingId;
      }

      id = R.id.retry_icon;
      ImageButton retryIcon = ViewBindings.findChildViewById(rootView, id);
      if (retryIcon == null) {
        break missingId;
      }

      id = R.id.retry_lottie_container;
      BlurredShadowView retryLottieContainer = ViewBindings.findChildViewById(rootView, id);
      if (retryLottieContainer == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through mainContainer, again as a field, so both
      // refer to one view.
      return new DanaCrudFloatingButtonBinding((FrameLayout) rootView, danaCrudButtonClose,
          danaCrudButtonMic, danaCrudButtonRetry, danaVoiceWidget, expandedView,
          expandedViewButtons, expandedViewTitle, floatingButton, floatingButtonsContainer,
          mainContainer, micIcon, micLottieContainer, retryIcon, retryLottieContainer);
    }
    // For example, if every lookup but retry_lottie_container succeeds, id is
    // R.id.retry_lottie_container and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
