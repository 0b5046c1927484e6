/*
 * Gives typed access to the children of an inflated billboard row, so callers can fill the row
 * without repeated lookups. Both inflate methods inflate the layout and pass its root to bind.
 * bind looks up each required child by id, wraps the separator in its own binding, and constructs
 * the instance only when every lookup succeeds; otherwise it throws a NullPointerException naming
 * the missing child.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class RowBillboardBinding implements ViewBinding {
  /**
   * Root of the tree; kept private and handed out through getRoot, whose return type is narrowed
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView date;

  @NonNull
  public final CustomTextView description;

  @NonNull
  public final CustomTextView files;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llTop;

  /**
   * Holds a nested binding over the separator child, not the raw View, so that child's own views
   * are reachable through it.
   */
  @NonNull
  public final RowSeparatorBinding rowSeparator;

  @NonNull
  public final CustomTextView subject;

  @NonNull
  public final CustomTextView user;

  private RowBillboardBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView date,
      @NonNull CustomTextView description, @NonNull CustomTextView files,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llTop, @NonNull RowSeparatorBinding rowSeparator,
      @NonNull CustomTextView subject, @NonNull CustomTextView user) {
    this.rootView = rootView;
    this.date = date;
    this.description = description;
    this.files = files;
    this.linearLayout3 = linearLayout3;
    this.llBottom = llBottom;
    this.llTop = llTop;
    this.rowSeparator = rowSeparator;
    this.subject = subject;
    this.user = user;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBillboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBillboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.row_billboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBillboardBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Lookups run in this order and stop at the first null, so only the earliest missing child is
    // reported; with date and description present but files absent, id still holds R.id.files when
    // control leaves the block.
    missingId: {
      id = R.id.date;
      CustomTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      CustomTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.files;
      CustomTextView files = ViewBindings.findChildViewById(rootView, id);
      if (files == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.row_separator;
      View rowSeparator = ViewBindings.findChildViewById(rootView, id);
      if (rowSeparator == null) {
        break missingId;
      }
      // The found separator view becomes the root of a nested binding, and that binding is what
      // the field stores.
      RowSeparatorBinding binding_rowSeparator = RowSeparatorBinding.bind(rowSeparator);

      id = R.id.subject;
      CustomTextView subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.user;
      CustomTextView user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new RowBillboardBinding((LinearLayout) rootView, date, description, files,
          linearLayout3, llBottom, llTop, binding_rowSeparator, subject, user);
    }
    // Reached only through a break, with id naming the first child not found; getResourceName
    // turns it into the readable name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
