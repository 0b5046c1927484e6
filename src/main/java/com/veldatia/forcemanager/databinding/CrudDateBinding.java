/*
 * Binds crud_date, a date field row with a title, an editable date view, clear, arrow and
 * read-only buttons, and two divider views. bind looks up the children in the fixed order
 * arrow_right, clear, dateview, divider, divider_copilot, read_only, title, and returns a holder
 * only when every one is found. The inflate overloads inflate detached, optionally add the root to
 * a parent, then call bind, so a failed bind can leave an attached view behind.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomEditTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

/**
 * Binding for crud_date: seven required children under a RelativeLayout root.
 */
public final class CrudDateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton arrowRight;

  @NonNull
  public final ImageButton clear;

  @NonNull
  public final CustomEditTextView dateview;

  /**
   * divider and dividerCopilot are typed as plain View, so their lookups accept any view class
   * with the matching ID.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View dividerCopilot;

  @NonNull
  public final ImageButton readOnly;

  @NonNull
  public final CustomTextView title;

  private CrudDateBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton arrowRight,
      @NonNull ImageButton clear, @NonNull CustomEditTextView dateview, @NonNull View divider,
      @NonNull View dividerCopilot, @NonNull ImageButton readOnly, @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.clear = clear;
    this.dateview = dateview;
    this.divider = divider;
    this.dividerCopilot = dividerCopilot;
    this.readOnly = readOnly;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrudDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrudDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.crud_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrudDateBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before searching; on the first null, the break jumps past the
    // constructor with id still naming that child.
    missingId: {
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

      id = R.id.dateview;
      CustomEditTextView dateview = ViewBindings.findChildViewById(rootView, id);
      if (dateview == null) {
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

      id = R.id.read_only;
      ImageButton readOnly = ViewBindings.findChildViewById(rootView, id);
      if (readOnly == null) {
        break missingId;
      }

      // title is searched last, so if title and arrow_right are both absent, the exception reports
      // arrow_right.
      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after every child was
      // found.
      return new CrudDateBinding((RelativeLayout) rootView, arrowRight, clear, dateview, divider,
          dividerCopilot, readOnly, title);
    }
    // The message joins a fixed prefix with the resource name; e.g. a missing read_only yields
    // text ending in id/read_only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
