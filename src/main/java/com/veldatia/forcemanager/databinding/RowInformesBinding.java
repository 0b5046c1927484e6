/*
 * Wraps the row_informes layout, rooted in a LinearLayout, as a ViewBinding holding ten typed
 * child references: an icon with its FrameLayout, a RelativeLayout, two LinearLayout containers
 * and five text views. inflate produces the row, attaches it to parent by hand when asked, and
 * passes it to bind. bind looks up the ten ids in the order of the fields and stops at the first
 * one not found, throwing with that id's resource name. Every reference is final and assigned only
 * in the private constructor, so a binding either has all ten views or is never built.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CapitalizedTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class RowInformesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout layoutIcon;

  /**
   * Typed as RelativeLayout; bind assigns the lookup result to this type, so the layout must
   * declare a RelativeLayout under this id.
   */
  @NonNull
  public final RelativeLayout linearLayout3;

  @NonNull
  public final LinearLayout llMid;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final CustomTextView textBottom;

  @NonNull
  public final CustomTextView textLast;

  @NonNull
  public final CustomTextView textMedium;

  /**
   * The only child typed as CapitalizedTextView; the other text fields are CustomTextView.
   */
  @NonNull
  public final CapitalizedTextView textTop;

  @NonNull
  public final CustomTextView textTopRight;

  private RowInformesBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull FrameLayout layoutIcon, @NonNull RelativeLayout linearLayout3,
      @NonNull LinearLayout llMid, @NonNull LinearLayout llRight,
      @NonNull CustomTextView textBottom, @NonNull CustomTextView textLast,
      @NonNull CustomTextView textMedium, @NonNull CapitalizedTextView textTop,
      @NonNull CustomTextView textTopRight) {
    this.rootView = rootView;
    this.icon = icon;
    this.layoutIcon = layoutIcon;
    this.linearLayout3 = linearLayout3;
    this.llMid = llMid;
    this.llRight = llRight;
    this.textBottom = textBottom;
    this.textLast = textLast;
    this.textMedium = textMedium;
    this.textTop = textTop;
    this.textTopRight = textTopRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowInformesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowInformesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated without attaching and added afterwards, so the returned binding's root
    // is always the row, never parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_informes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowInformesBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; breaks out with the id of the first one missing.
    int id;
    missingId: {
      // The order of these checks decides the reported id when several are missing; for example,
      // with both icon and textTop absent, the message names icon.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layout_icon;
      FrameLayout layoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      RelativeLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.ll_mid;
      LinearLayout llMid = ViewBindings.findChildViewById(rootView, id);
      if (llMid == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.textBottom;
      CustomTextView textBottom = ViewBindings.findChildViewById(rootView, id);
      if (textBottom == null) {
        break missingId;
      }

      id = R.id.textLast;
      CustomTextView textLast = ViewBindings.findChildViewById(rootView, id);
      if (textLast == null) {
        break missingId;
      }

      id = R.id.textMedium;
      CustomTextView textMedium = ViewBindings.findChildViewById(rootView, id);
      if (textMedium == null) {
        break missingId;
      }

      id = R.id.textTop;
      CapitalizedTextView textTop = ViewBindings.findChildViewById(rootView, id);
      if (textTop == null) {
        break missingId;
      }

      id = R.id.textTopRight;
      CustomTextView textTopRight = ViewBindings.findChildViewById(rootView, id);
      if (textTopRight == null) {
        break missingId;
      }

      // Casting the root requires a LinearLayout; a root of another type throws ClassCastException
      // even when all ten children were found.
      return new RowInformesBinding((LinearLayout) rootView, icon, layoutIcon, linearLayout3, llMid,
          llRight, textBottom, textLast, textMedium, textTop, textTopRight);
    }
    // Reached only through a break, with id left at the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
