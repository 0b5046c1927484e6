/*
 * Gives typed access to the views of the layout_segmented_buttons layout: a LinearLayout root
 * holding three segments, each a LinearLayout container, an ImageView and a CustomTextView. Both
 * inflate methods end in bind, which can also be called on a root inflated elsewhere. bind looks
 * up each child by id in a fixed order. It either returns an instance with every field set or
 * throws naming the first id it could not find.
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

public final class LayoutSegmentedButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewListSegmentedFirst;

  @NonNull
  public final ImageView imageviewListSegmentedSecond;

  @NonNull
  public final ImageView imageviewListSegmentedThird;

  /**
   * Not found by id: bind assigns the root itself here, so this is always the same view that
   * getRoot returns.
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
  public final CustomTextView textviewListSegmentedFirst;

  @NonNull
  public final CustomTextView textviewListSegmentedSecond;

  @NonNull
  public final CustomTextView textviewListSegmentedThird;

  private LayoutSegmentedButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewListSegmentedFirst,
      @NonNull ImageView imageviewListSegmentedSecond, @NonNull ImageView imageviewListSegmentedThird,
      @NonNull LinearLayout linearSegmentedInformation, @NonNull LinearLayout llListSegmentedFirst,
      @NonNull LinearLayout llListSegmentedSecond, @NonNull LinearLayout llListSegmentedThird,
      @NonNull CustomTextView textviewListSegmentedFirst,
      @NonNull CustomTextView textviewListSegmentedSecond,
      @NonNull CustomTextView textviewListSegmentedThird) {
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
   * Inflates with no parent and does not attach, so the root's layout params from the XML are not
   * applied and the caller must add getRoot() to a view tree.
   */
  @NonNull
  public static LayoutSegmentedButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced; when false, a
   * parent is optional and only supplies layout params.
   */
  @NonNull
  public static LayoutSegmentedButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the layout's own root rather than parent;
    // attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout.layout_segmented_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSegmentedButtonsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below; the block itself
    // ends in return, so reaching the throw means some id was absent.
    missingId: {
      id = R.id.imageview_list_segmented_first;
      // findChildViewById searches the root's children and their subtrees but not the root itself,
      // which is why the root is taken by cast further down instead of by id.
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

      // A LinearLayout root is required; any other root type fails here with ClassCastException.
      // No id is assigned, so a later failure still reports the view that is really missing.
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
      // The match is cast to CustomTextView on assignment, so a view of another class under this
      // id throws ClassCastException rather than the missing-id message.
      CustomTextView textviewListSegmentedFirst = ViewBindings.findChildViewById(rootView, id);
      if (textviewListSegmentedFirst == null) {
        break missingId;
      }

      id = R.id.textview_list_segmented_second;
      CustomTextView textviewListSegmentedSecond = ViewBindings.findChildViewById(rootView, id);
      if (textviewListSegmentedSecond == null) {
        break missingId;
      }

      id = R.id.textview_list_segmented_third;
      CustomTextView textviewListSegmentedThird = ViewBindings.findChildViewById(rootView, id);
      if (textviewListSegmentedThird == null) {
        break missingId;
      }

      return new LayoutSegmentedButtonsBinding((LinearLayout) rootView, imageviewListSegmentedFirst,
          imageviewListSegmentedSecond, imageviewListSegmentedThird, linearSegmentedInformation,
          llListSegmentedFirst, llListSegmentedSecond, llListSegmentedThird,
          textviewListSegmentedFirst, textviewListSegmentedSecond, textviewListSegmentedThird);
    }
    // Example: if imageview_list_segmented_first and _second are found but _third is not, id still
    // holds the third's resource, and getResourceName yields its full name in package:type/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
