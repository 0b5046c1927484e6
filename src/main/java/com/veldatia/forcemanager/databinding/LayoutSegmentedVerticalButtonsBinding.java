/*
 * Exposes the views of the layout_segmented_vertical_buttons layout as final fields: a
 * LinearLayout root holding three segments, each a LinearLayout container, an ImageView and a
 * VerticalTextView. It matches LayoutSegmentedButtonsBinding in fields and lookup order. It
 * differs only in the inflated layout and in typing the three text views as VerticalTextView.
 * inflate always finishes in bind, and bind either fills every field or throws naming the first id
 * not found.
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
import com.veldatia.forcemanager.ui.widget.VerticalTextView;

/**
 * Only bind, through the private constructor, creates instances, so every field of a returned
 * instance refers to a found view.
 */
public final class LayoutSegmentedVerticalButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewListSegmentedFirst;

  @NonNull
  public final ImageView imageviewListSegmentedSecond;

  @NonNull
  public final ImageView imageviewListSegmentedThird;

  /**
   * Holds the root itself, the same view getRoot returns, not a separate child.
   */
  @NonNull
  public final LinearLayout linearSegmentedInformation;

  @NonNull
  public final LinearLayout llListSegmentedFirst;

  @NonNull
  public final LinearLayout llListSegmentedSecond;

  @NonNull
  public final LinearLayout llListSegmentedThird;

  @NonNull
  public final VerticalTextView textviewListSegmentedFirst;

  @NonNull
  public final VerticalTextView textviewListSegmentedSecond;

  @NonNull
  public final VerticalTextView textviewListSegmentedThird;

  private LayoutSegmentedVerticalButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewListSegmentedFirst,
      @NonNull ImageView imageviewListSegmentedSecond, @NonNull ImageView imageviewListSegmentedThird,
      @NonNull LinearLayout linearSegmentedInformation, @NonNull LinearLayout llListSegmentedFirst,
      @NonNull LinearLayout llListSegmentedSecond, @NonNull LinearLayout llListSegmentedThird,
      @NonNull VerticalTextView textviewListSegmentedFirst,
      @NonNull VerticalTextView textviewListSegmentedSecond,
      @NonNull VerticalTextView textviewListSegmentedThird) {
    this.rootView = rootView;
    this.imageviewListSegmentedFirst = imageviewListSegmentedFirst;
    this.imageviewListSegmentedSecond = imageviewListSegmentedSecond;
    this.imageviewListSegmentedThird = imageviewListSegmentedThird;
    this.linearSegmentedInformation = linearSegmentedInformation;
    this.llListSegmentedFirst = llListSegmentedFirst;
    this.llListSegmentedSecond = llListSegmentedSecond;
    this.llListSegmentedThird = llListSegmentedThird;
    this.textviewListSegmentedFirst = textviewListSegmentedFirst;
    this.textviewListSegmentedSecond = textviewListSegmentedSecond;
    this.textviewListSegmentedThird = textviewListSegmentedThird;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given and nothing is attached; the root's XML layout params are therefore ignored
   * and the caller must place getRoot() in a hierarchy.
   */
  @NonNull
  public static LayoutSegmentedVerticalButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSegmentedVerticalButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate hands back the layout's own root; with true it would return
    // parent, and bind would then receive parent instead of the layout.
    View root = inflater.inflate(R.layout.layout_segmented_vertical_buttons, parent, false);
    // If attachToParent is true, parent must not be null, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSegmentedVerticalButtonsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Breaking out of this labeled block jumps to the throw below; completing it returns, so the
    // throw runs only after a failed lookup.
    missingId: {
      id = R.id.imageview_list_segmented_first;
      // findChildViewById only searches below the root, never the root itself; the match is cast
      // to the declared type on assignment.
      ImageView imageviewListSegmentedFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageviewListSegmentedFirst == null) {
        break missingId;
      }

      id = R.id.imageview_list_segmented_second;
      ImageView imageviewListSegmentedSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageviewListSegmentedSecond == null) {
        break missingId;
      }

      id = R.id.imageview_list_segmented_third;
      ImageView imageviewListSegmentedThird = ViewBindings.findChildViewById(rootView, id);
      if (imageviewListSegmentedThird == null) {
        break missingId;
      }

      // The root becomes the information container without touching id, so if a later lookup fails
      // the message names that later view; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout linearSegmentedInformation = (LinearLayout) rootView;

      id = R.id.ll_list_segmented_first;
      LinearLayout llListSegmentedFirst = ViewBindings.findChildViewById(rootView, id);
      if (llListSegmentedFirst == null) {
        break missingId;
      }

      id = R.id.ll_list_segmented_second;
      LinearLayout llListSegmentedSecond = ViewBindings.findChildViewById(rootView, id);
      if (llListSegmentedSecond == null) {
        break missingId;
      }

      id = R.id.ll_list_segmented_third;
      LinearLayout llListSegmentedThird = ViewBindings.findChildViewById(rootView, id);
      if (llListSegmentedThird == null) {
        break missingId;
      }

      id = R.id.textview_list_segmented_first;
      // A view under this id that is not a VerticalTextView, such as a plain TextView, throws
      // ClassCastException here rather than the missing-id message.
      VerticalTextView textviewListSegmentedFirst = ViewBindings.findChildViewById(rootView, id);
      if (textviewListSegmentedFirst == null) {
        break missingId;
      }

      id = R.id.textview_list_segmented_second;
      VerticalTextView textviewListSegmentedSecond = ViewBindings.findChildViewById(rootView, id);
      if (textviewListSegmentedSecond == null) {
        break missingId;
      }

      id = R.id.textview_list_segmented_third;
      VerticalTextView textviewListSegmentedThird = ViewBindings.findChildViewById(rootView, id);
      if (textviewListSegmentedThird == null) {
        break missingId;
      }

      return new LayoutSegmentedVerticalButtonsBinding((LinearLayout) rootView,
          imageviewListSegmentedFirst, imageviewListSegmentedSecond, imageviewListSegmentedThird,
          linearSegmentedInformation, llListSegmentedFirst, llListSegmentedSecond, llListSegmentedThird,
          textviewListSegmentedFirst, textviewListSegmentedSecond, textviewListSegmentedThird);
    }
    // Example: with all three image views found but ll_list_segmented_first absent, id holds that
    // resource and getResourceName returns it in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
