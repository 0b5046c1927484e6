/*
 * Gives typed access to the views of the offer_add_lines_columns layout, whose LinearLayout root
 * holds four CustomTextView columns and an ImageView. Both inflate overloads build the view tree
 * and pass its root to bind. bind looks up each required child by id, one after another, and stops
 * at the first one that is absent, throwing with that id's resource name. Otherwise it returns a
 * binding whose final fields keep those views for its lifetime.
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

public final class OfferAddLinesColumnsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView TextView000;

  @NonNull
  public final CustomTextView TextView020;

  @NonNull
  public final CustomTextView TextView030;

  @NonNull
  public final CustomTextView TextView040;

  @NonNull
  public final ImageView icon;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private OfferAddLinesColumnsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView TextView000, @NonNull CustomTextView TextView020,
      @NonNull CustomTextView TextView030, @NonNull CustomTextView TextView040,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.TextView000 = TextView000;
    this.TextView020 = TextView020;
    this.TextView030 = TextView030;
    this.TextView040 = TextView040;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferAddLinesColumnsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfferAddLinesColumnsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params that suit
    // parent, while still returning the inflated root. Inflating with true would return parent
    // itself, and bind would then search the wrong view. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.offer_add_lines_columns_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferAddLinesColumnsLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the id tried last, so a break leaves the missing one in it. With TextView000
    // present and TextView020 absent, for example, the message ends with a name of the form
    // package:id/TextView020.
    missingId: {
      id = R.id.TextView000;
      CustomTextView TextView000 = ViewBindings.findChildViewById(rootView, id);
      if (TextView000 == null) {
        break missingId;
      }

      id = R.id.TextView020;
      CustomTextView TextView020 = ViewBindings.findChildViewById(rootView, id);
      if (TextView020 == null) {
        break missingId;
      }

      id = R.id.TextView030;
      CustomTextView TextView030 = ViewBindings.findChildViewById(rootView, id);
      if (TextView030 == null) {
        break missingId;
      }

      id = R.id.TextView040;
      CustomTextView TextView040 = ViewBindings.findChildViewById(rootView, id);
      if (TextView040 == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The cast assumes rootView is this layout's LinearLayout root; a root of another type
      // throws ClassCastException.
      return new OfferAddLinesColumnsLayoutBinding((LinearLayout) rootView, TextView000,
          TextView020, TextView030, TextView040, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
