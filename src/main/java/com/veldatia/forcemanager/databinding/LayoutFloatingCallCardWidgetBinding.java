/*
 * Wraps layout_floating_call_card_widget, whose root is a CardView, and exposes eighteen child
 * views as public final fields. These are six CustomTextViews, five ImageViews, a SwitchCompat, an
 * ImageButton, a ProgressBar and four containers. inflate builds the view tree and passes it to
 * bind. bind resolves every id one at a time in a fixed order and then calls the private
 * constructor. If any lookup returns null, the remaining ids are skipped and a
 * NullPointerException naming the missing id is thrown, so a binding either holds all eighteen
 * views or is never created.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class LayoutFloatingCallCardWidgetBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout actionsFloating;

  @NonNull
  public final ImageView closeFloatingCall;

  @NonNull
  public final ImageView collapseViewFloatingCall;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final CustomTextView descFloatingCall;

  @NonNull
  public final CustomTextView descFloatingCall2;

  /**
   * This is a SwitchCompat rather than a platform Switch, so code that reads or changes its
   * checked state must use that type.
   */
  @NonNull
  public final SwitchCompat disableFloatingCall;

  @NonNull
  public final CustomTextView disabledTextFloatingCall;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final RelativeLayout layoutDetail;

  /**
   * loadingFloatingCall is a FrameLayout container. progressBarFloatingCall is a separate view
   * looked up under its own id.
   */
  @NonNull
  public final FrameLayout loadingFloatingCall;

  @NonNull
  public final ImageView logoOpenDetailFloatingCall;

  @NonNull
  public final ImageView logoTypeFloatingCall;

  @NonNull
  public final CustomTextView numberFloatingCall;

  @NonNull
  public final CustomTextView openActionFloating;

  @NonNull
  public final ImageButton openSettingsFloating;

  @NonNull
  public final ProgressBar progressBarFloatingCall;

  @NonNull
  public final CustomTextView titleFloatingCall;

  /**
   * Receives views that bind has already resolved and does no checks of its own. Many parameters
   * share a type (five ImageViews, six CustomTextViews), so swapping two of them still compiles
   * but wires the wrong view to a field.
   */
  private LayoutFloatingCallCardWidgetBinding(@NonNull CardView rootView,
      @NonNull LinearLayout actionsFloating, @NonNull ImageView closeFloatingCall,
      @NonNull ImageView collapseViewFloatingCall, @NonNull RelativeLayout content,
      @NonNull CustomTextView descFloatingCall, @NonNull CustomTextView descFloatingCall2,
      @NonNull SwitchCompat disableFloatingCall,
      @NonNull CustomTextView disabledTextFloatingCall, @NonNull ImageView imageView6,
      @NonNull RelativeLayout layoutDetail, @NonNull FrameLayout loadingFloatingCall,
      @NonNull ImageView logoOpenDetailFloatingCall, @NonNull ImageView logoTypeFloatingCall,
      @NonNull CustomTextView numberFloatingCall, @NonNull CustomTextView openActionFloating,
      @NonNull ImageButton openSettingsFloating, @NonNull ProgressBar progressBarFloatingCall,
      @NonNull CustomTextView titleFloatingCall) {
    this.rootView = rootView;
    this.actionsFloating = actionsFloating;
    this.closeFloatingCall = closeFloatingCall;
    this.collapseViewFloatingCall = collapseViewFloatingCall;
    this.content = content;
    this.descFloatingCall = descFloatingCall;
    this.descFloatingCall2 = descFloatingCall2;
    this.disableFloatingCall = disableFloatingCall;
    this.disabledTextFloatingCall = disabledTextFloatingCall;
    this.imageView6 = imageView6;
    this.layoutDetail = layoutDetail;
    this.loadingFloatingCall = loadingFloatingCall;
    this.logoOpenDetailFloatingCall = logoOpenDetailFloatingCall;
    this.logoTypeFloatingCall = logoTypeFloatingCall;
    this.numberFloatingCall = numberFloatingCall;
    this.openActionFloating = openActionFloating;
    this.openSettingsFloating = openSettingsFloating;
    this.progressBarFloatingCall = progressBarFloatingCall;
    this.titleFloatingCall = titleFloatingCall;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // The return type is narrowed to CardView, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static LayoutFloatingCallCardWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the card root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatingCallCardWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build the root's layout params, but attachment is left
    // off here and done separately below.
    View root = inflater.inflate(R.layout.layout_floating_call_card_widget, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatingCallCardWidgetBinding bind(@NonNull View rootView) {
    // id lives outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    missingId: {
      // For example, if actions_floating and close_floating_call are found but
      // collapse_view_floating_call is not, the third check breaks out, the message names that id,
      // and the other fifteen lookups never run.
      id = R.id.actions_floating;
      LinearLayout actionsFloating = ViewBindings.findChildViewById(rootView, id);
      if (actionsFloating == null) {
        break missingId;
      }

      id = R.id.close_floating_call;
      ImageView closeFloatingCall = ViewBindings.findChildViewById(rootView, id);
      if (closeFloatingCall == null) {
        break missingId;
      }

      id = R.id.collapse_view_floating_call;
      ImageView collapseViewFloatingCall = ViewBindings.findChildViewById(rootView, id);
      if (collapseViewFloatingCall == null) {
        break missingId;
      }

      // This is the app's own R.id.content, not android.R.id.content, and it is bound here to a
      // RelativeLayout.
      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.desc_floating_call;
      CustomTextView descFloatingCall = ViewBindings.findChildViewById(rootView, id);
      if (descFloatingCall == null) {
        break missingId;
      }

      id = R.id.desc_floating_call_2;
      CustomTextView descFloatingCall2 = ViewBindings.findChildViewById(rootView, id);
      if (descFloatingCall2 == null) {
        break missingId;
      }

      id = R.id.disable_floating_call;
      SwitchCompat disableFloatingCall = ViewBindings.findChildViewById(rootView, id);
      if (disableFloatingCall == null) {
        break missingId;
      }

      id = R.id.disabled_text_floating_call;
      CustomTextView disabledTextFloatingCall = ViewBindings.findChildViewById(rootView, id);
      if (disabledTextFloatingCall == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.layout_detail;
      RelativeLayout layoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetail == null) {
        break missingId;
      }

      id = R.id.loading_floating_call;
      FrameLayout loadingFloatingCall = ViewBindings.findChildViewById(rootView, id);
      if (loadingFloatingCall == null) {
        break missingId;
      }

      id = R.id.logo_open_detail_floating_call;
      ImageView logoOpenDetailFloatingCall = ViewBindings.findChildViewById(rootView, id);
      if (logoOpenDetailFloatingCall == null) {
        break missingId;
      }

      id = R.id.logo_type_floating_call;
      ImageView logoTypeFloatingCall = ViewBindings.findChildViewById(rootView, id);
      if (logoTypeFloatingCall == null) {
        break missingId;
      }

      id = R.id.number_floating_call;
      CustomTextView numberFloatingCall = ViewBindings.findChildViewById(rootView, id);
      if (numberFloatingCall == null) {
        break missingId;
      }

      id = R.id.open_action_floating;
      CustomTextView openActionFloating = ViewBindings.findChildViewById(rootView, id);
      if (openActionFloating == null) {
        break missingId;
      }

      id = R.id.open_settings_floating;
      ImageButton openSettingsFloating = ViewBindings.findChildViewById(rootView, id);
      if (openSettingsFloating == null) {
        break missingId;
      }

      // The id is written exactly as progressBar_floating_call, in mixed case, so the lookup
      // matches only that name in the layout.
      id = R.id.progressBar_floating_call;
      ProgressBar progressBarFloatingCall = ViewBindings.findChildViewById(rootView, id);
      if (progressBarFloatingCall == null) {
        break missingId;
      }

      id = R.id.title_floating_call;
      CustomTextView titleFloatingCall = ViewBindings.findChildViewById(rootView, id);
      if (titleFloatingCall == null) {
        break missingId;
      }

      // Every local is non-null here because each lookup above passed. The cast needs the layout's
      // root to be a CardView, otherwise it throws ClassCastException.
      return new LayoutFloatingCallCardWidgetBinding((CardView) rootView, actionsFloating,
          closeFloatingCall, collapseViewFloatingCall, content, descFloatingCall, descFloatingCall2,
          disableFloatingCall, disabledTextFloatingCall, imageView6, layoutDetail, loadingFloatingCall,
          logoOpenDetailFloatingCall, logoTypeFloatingCall, numberFloatingCall, openActionFloating,
          openSettingsFloating, progressBarFloatingCall, titleFloatingCall);
    }
    // getResourceName gives a "package:id/name" string, so the exception says which of the
    // eighteen ids is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
