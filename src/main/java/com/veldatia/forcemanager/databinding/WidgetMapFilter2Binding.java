/*
 * Binds the filter layout, whose RelativeLayout root contains an up arrow, a ViewPager2, a text
 * view, a page indicator and a nested RelativeLayout, and exposes them as final fields. Both
 * inflate overloads delegate to bind. bind resolves each child by id in turn, throws at the first
 * one not found and otherwise hands every view to the private constructor. The infoContent field
 * is the root itself rather than a child, so it and getRoot return the same object.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CirclePageIndicator;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetMapFilter2Binding implements ViewBinding {
  /**
   * The same view as infoContent; bind casts the one root to RelativeLayout for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowUp;

  @NonNull
  public final ViewPager2 frameViewpager;

  /**
   * Taken by casting the root, not by id lookup, so it can never trigger the missing-view error.
   */
  @NonNull
  public final RelativeLayout infoContent;

  /**
   * Despite the similar name this is a separate child, found under info_content2, and a
   * CustomTextView rather than a layout.
   */
  @NonNull
  public final CustomTextView infoContent2;

  @NonNull
  public final CirclePageIndicator numberIndicatorSpinnerContent;

  /**
   * A RelativeLayout child distinct from the root, found under the id relativeLayout3.
   */
  @NonNull
  public final RelativeLayout relativeLayout3;

  /**
   * rootView and infoContent receive the same object, while relativeLayout3 is another
   * RelativeLayout. Because three RelativeLayout parameters are adjacent in type, keep the order
   * in step with the call in bind.
   */
  private WidgetMapFilter2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowUp,
      @NonNull ViewPager2 frameViewpager, @NonNull RelativeLayout infoContent,
      @NonNull CustomTextView infoContent2,
      @NonNull CirclePageIndicator numberIndicatorSpinnerContent,
      @NonNull RelativeLayout relativeLayout3) {
    this.rootView = rootView;
    this.arrowUp = arrowUp;
    this.frameViewpager = frameViewpager;
    this.infoContent = infoContent;
    this.infoContent2 = infoContent2;
    this.numberIndicatorSpinnerContent = numberIndicatorSpinnerContent;
    this.relativeLayout3 = relativeLayout3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMapFilter2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMapFilter2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that bind receives the RelativeLayout root even when parent is given,
    // rather than parent itself.
    View root = inflater.inflate(R.layout.widget_map_filter2, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMapFilter2Binding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.arrow_up;
      ImageView arrowUp = ViewBindings.findChildViewById(rootView, id);
      if (arrowUp == null) {
        break missingId;
      }

      id = R.id.frame_viewpager;
      // A view under frame_viewpager that is not a ViewPager2 throws ClassCastException on this
      // assignment.
      ViewPager2 frameViewpager = ViewBindings.findChildViewById(rootView, id);
      if (frameViewpager == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a RelativeLayout throws
      // ClassCastException after arrow_up and frame_viewpager were found, before info_content2 is
      // checked.
      RelativeLayout infoContent = (RelativeLayout) rootView;

      id = R.id.info_content2;
      CustomTextView infoContent2 = ViewBindings.findChildViewById(rootView, id);
      if (infoContent2 == null) {
        break missingId;
      }

      // The id number_indicator_spinner_content maps to the field numberIndicatorSpinnerContent,
      // typed as CirclePageIndicator.
      id = R.id.number_indicator_spinner_content;
      CirclePageIndicator numberIndicatorSpinnerContent = ViewBindings.findChildViewById(rootView, id);
      if (numberIndicatorSpinnerContent == null) {
        break missingId;
      }

      id = R.id.relativeLayout3;
      RelativeLayout relativeLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout3 == null) {
        break missingId;
      }

      // Reached only after all four id lookups succeed; the root cast repeats the one already made
      // for infoContent.
      return new WidgetMapFilter2Binding((RelativeLayout) rootView, arrowUp, frameViewpager,
          infoContent, infoContent2, numberIndicatorSpinnerContent, relativeLayout3);
    }
    // For example, with relativeLayout3 absent, id still holds R.id.relativeLayout3 and the
    // message ends with ":id/relativeLayout3".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
