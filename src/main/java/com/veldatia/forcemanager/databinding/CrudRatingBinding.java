/*
 * Exposes the crud_rating layout as typed fields: two divider views, a rating container, a
 * read-only button, a seek bar and two text views. bind requires all seven children and a
 * LinearLayout root, and both inflate forms end in bind. It returns the binding, or throws a
 * NullPointerException that names the first id not found.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class CrudRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * divider and dividerCopilot are plain View fields, so bind checks only that they exist, not
   * their class.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View dividerCopilot;

  @NonNull
  public final RelativeLayout layoutRating;

  @NonNull
  public final ImageButton readOnly;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final CustomTextView textviewRating;

  @NonNull
  public final CustomTextView title;

  private CrudRatingBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull View dividerCopilot, @NonNull RelativeLayout layoutRating,
      @NonNull ImageButton readOnly, @NonNull SeekBar seekbar,
      @NonNull CustomTextView textviewRating, @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.dividerCopilot = dividerCopilot;
    this.layoutRating = layoutRating;
    this.readOnly = readOnly;
    this.seekbar = seekbar;
    this.textviewRating = textviewRating;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrudRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving placement of getRoot to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrudRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; a true attachToParent is handled by addView below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.crud_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrudRatingBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out past the return, so the code after it runs only
    // when a view is missing.
    missingId: {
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

      id = R.id.layout_rating;
      RelativeLayout layoutRating = ViewBindings.findChildViewById(rootView, id);
      if (layoutRating == null) {
        break missingId;
      }

      id = R.id.read_only;
      ImageButton readOnly = ViewBindings.findChildViewById(rootView, id);
      if (readOnly == null) {
        break missingId;
      }

      // Checked after read_only, so when both are missing the error names read_only.
      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.textview_rating;
      CustomTextView textviewRating = ViewBindings.findChildViewById(rootView, id);
      if (textviewRating == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Needs rootView to be a LinearLayout, otherwise ClassCastException.
      return new CrudRatingBinding((LinearLayout) rootView, divider, dividerCopilot, layoutRating,
          readOnly, seekbar, textviewRating, title);
    }
    // Builds the message from the resource name of id, e.g. the name for R.id.title when that is
    // the only absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
