/*
 * Wraps the ui_title_expandable layout, keeping its root LinearLayout, an arrow ImageView, a
 * UITitle, a CustomTextView named value and a LinearLayout named views. Inflating passes the root
 * to bind, which checks these four descendants in order and throws a NullPointerException naming
 * the first one missing. Otherwise the private constructor stores them in final fields.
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
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class UiTitleExpandableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowExpandable;

  @NonNull
  public final UITitle uiExpandableTitle;

  @NonNull
  public final CustomTextView value;

  @NonNull
  public final LinearLayout views;

  /**
   * Reached only from bind, so each argument has already been checked for null.
   */
  private UiTitleExpandableBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowExpandable, @NonNull UITitle uiExpandableTitle,
      @NonNull CustomTextView value, @NonNull LinearLayout views) {
    this.rootView = rootView;
    this.arrowExpandable = arrowExpandable;
    this.uiExpandableTitle = uiExpandableTitle;
    this.value = value;
    this.views = views;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiTitleExpandableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiTitleExpandableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach true would return the parent instead of the new root, so attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.ui_title_expandable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiTitleExpandableBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the first missing one is reported.
    int id;
    missingId: {
      // The arrow is checked first, so a tree missing both the arrow and the title reports only
      // arrow_expandable.
      id = R.id.arrow_expandable;
      ImageView arrowExpandable = ViewBindings.findChildViewById(rootView, id);
      if (arrowExpandable == null) {
        break missingId;
      }

      id = R.id.ui_expandable_title;
      // The result is assigned as a UITitle, so a view of another type under this id throws
      // ClassCastException rather than a missing-view error.
      UITitle uiExpandableTitle = ViewBindings.findChildViewById(rootView, id);
      if (uiExpandableTitle == null) {
        break missingId;
      }

      id = R.id.value;
      CustomTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.views;
      LinearLayout views = ViewBindings.findChildViewById(rootView, id);
      if (views == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new UiTitleExpandableBinding((LinearLayout) rootView, arrowExpandable,
          uiExpandableTitle, value, views);
    }
    // Only a break reaches this point; id then names the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
