/*
 * Binds the maxmin date filter widget: a LinearLayout root with a title and two date text views.
 * inflate builds the tree, and bind resolves the three children by id in the order dateSince,
 * dateTo, then title_maxmin, throwing a NullPointerException that names the first absent one.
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

public final class FilterMaxminDateWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView dateSince;

  @NonNull
  public final CustomTextView dateTo;

  @NonNull
  public final CustomTextView titleMaxmin;

  private FilterMaxminDateWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView dateSince, @NonNull CustomTextView dateTo,
      @NonNull CustomTextView titleMaxmin) {
    this.rootView = rootView;
    this.dateSince = dateSince;
    this.dateTo = dateTo;
    this.titleMaxmin = titleMaxmin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterMaxminDateWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterMaxminDateWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only for layout params; the addView below attaches only
    // on request and then requires parent to be non-null.
    View root = inflater.inflate(R.layout.filter_maxmin_date_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterMaxminDateWidgetBinding bind(@NonNull View rootView) {
    int id;
    // If dateSince exists but dateTo does not, the block exits at the second check with id set to
    // dateTo, and title_maxmin is never looked up.
    missingId: {
      id = R.id.dateSince;
      CustomTextView dateSince = ViewBindings.findChildViewById(rootView, id);
      if (dateSince == null) {
        break missingId;
      }

      id = R.id.dateTo;
      CustomTextView dateTo = ViewBindings.findChildViewById(rootView, id);
      if (dateTo == null) {
        break missingId;
      }

      id = R.id.title_maxmin;
      CustomTextView titleMaxmin = ViewBindings.findChildViewById(rootView, id);
      if (titleMaxmin == null) {
        break missingId;
      }

      // The root is cast to LinearLayout unchecked; another root type throws ClassCastException
      // only once all three children are found.
      return new FilterMaxminDateWidgetBinding((LinearLayout) rootView, dateSince, dateTo,
          titleMaxmin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
