/*
 * Binds the crud_values_list layout, a RelativeLayout with eight required children: three
 * ImageButtons (arrowRight, clear, readOnly), two divider views, a CapitalizedMarqueeEditTextView,
 * a FrameLayout for items and a title CustomTextView. inflate builds the tree and delegates to
 * bind. bind checks the children in the order listed and constructs the binding only when all
 * eight are found. Callers work through the public final fields, which cannot be reassigned after
 * construction.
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
import com.veldatia.forcemanager.ui.widget.CapitalizedMarqueeEditTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class CrudValuesListBinding implements ViewBinding {
  /**
   * getRoot returns this as a RelativeLayout, and the cast in bind is what enforces that type on
   * the layout root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton arrowRight;

  @NonNull
  public final ImageButton clear;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerCopilot;

  @NonNull
  public final CapitalizedMarqueeEditTextView editText;

  @NonNull
  public final FrameLayout items;

  @NonNull
  public final ImageButton readOnly;

  @NonNull
  public final CustomTextView title;

  /**
   * Only bind reaches this, after every argument has been checked for null.
   */
  private CrudValuesListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton arrowRight, @NonNull ImageButton clear, @NonNull View divider,
      @NonNull View dividerCopilot, @NonNull CapitalizedMarqueeEditTextView editText,
      @NonNull FrameLayout items, @NonNull ImageButton readOnly, @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.clear = clear;
    this.divider = divider;
    this.dividerCopilot = dividerCopilot;
    this.editText = editText;
    this.items = items;
    this.readOnly = readOnly;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrudValuesListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ parameters are dropped and the result stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrudValuesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root while the parent still creates its
    // LayoutParams. The manual addView below does the attaching.
    View root = inflater.inflate(R.layout.crud_values_list, parent, false);
    // With attachToParent true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrudValuesListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these checks decides which id is reported when several views are missing. If
      // both clear and title are absent, only clear is named.
      id = R.id.arrow_right;
      ImageButton arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageButton clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_copilot;
      View dividerCopilot = ViewBindings.findChildViewById(rootView, id);
      if (dividerCopilot == null) {
        break missingId;
      }

      id = R.id.editText;
      CapitalizedMarqueeEditTextView editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.items;
      FrameLayout items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.read_only;
      ImageButton readOnly = ViewBindings.findChildViewById(rootView, id);
      if (readOnly == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CrudValuesListBinding((RelativeLayout) rootView, arrowRight, clear, divider,
          dividerCopilot, editText, items, readOnly, title);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
