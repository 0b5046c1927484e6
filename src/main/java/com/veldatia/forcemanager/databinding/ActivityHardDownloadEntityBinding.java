/*
 * Binds the activity_hard_download_entity layout, rooted at a RelativeLayout, to eight child
 * views. These are a Toolbar, a CustomButton, two ImageViews, a RatingBar and three
 * CustomTextViews. Both inflate overloads lead to bind, which resolves each id once and either
 * builds the binding or throws, naming the first missing view.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class ActivityHardDownloadEntityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton button;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imagebuttonClose;

  /**
   * Typed as RatingBar; the generic lookup in bind casts to this type, so a view of another class
   * under this id throws ClassCastException there.
   */
  @NonNull
  public final RatingBar progressbar;

  @NonNull
  public final CustomTextView text;

  @NonNull
  public final CustomTextView text2;

  @NonNull
  public final CustomTextView text3;

  @NonNull
  public final Toolbar toolbar;

  private ActivityHardDownloadEntityBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButton button, @NonNull ImageView imageView3,
      @NonNull ImageView imagebuttonClose, @NonNull RatingBar progressbar,
      @NonNull CustomTextView text, @NonNull CustomTextView text2, @NonNull CustomTextView text3,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.imageView3 = imageView3;
    this.imagebuttonClose = imagebuttonClose;
    this.progressbar = progressbar;
    this.text = text;
    this.text2 = text2;
    this.text3 = text3;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHardDownloadEntityBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHardDownloadEntityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds to parent manually when requested. attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_hard_download_entity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHardDownloadEntityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup assigns id first, so a null result leaves the block with id still set.
      // Example: a layout that holds button through text but lacks text2 leaves id as R.id.text2.
      id = R.id.button;
      CustomButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imagebutton_close;
      ImageView imagebuttonClose = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonClose == null) {
        break missingId;
      }

      id = R.id.progressbar;
      RatingBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.text;
      CustomTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text2;
      CustomTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      CustomTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All eight lookups succeeded here; the cast requires the root passed to bind to be a
      // RelativeLayout.
      return new ActivityHardDownloadEntityBinding((RelativeLayout) rootView, button, imageView3,
          imagebuttonClose, progressbar, text, text2, text3, toolbar);
    }
    // Produces a message such as Missing required view with ID:
    // com.veldatia.forcemanager:id/toolbar when the toolbar is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
