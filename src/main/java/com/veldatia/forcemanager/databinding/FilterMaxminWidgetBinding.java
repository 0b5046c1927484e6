/*
 * Holds direct references to the two spinners and the title text view of the filter_maxmin_widget
 * layout, which has a LinearLayout root. inflate builds the view tree and passes it to bind. bind
 * looks up each child by id in a fixed order and builds the binding only when all three exist;
 * otherwise it throws, naming the first missing id. getRoot returns the same LinearLayout that
 * bind received.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class FilterMaxminWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner spinnerSince;

  @NonNull
  public final Spinner spinnerTo;

  @NonNull
  public final CustomTextView titleMaxmin;

  /**
   * Only bind calls this, after checking each argument, so the fields are never null afterwards.
   */
  private FilterMaxminWidgetBinding(@NonNull LinearLayout rootView, @NonNull Spinner spinnerSince,
      @NonNull Spinner spinnerTo, @NonNull CustomTextView titleMaxmin) {
    this.rootView = rootView;
    this.spinnerSince = spinnerSince;
    this.spinnerTo = spinnerTo;
    this.titleMaxmin = titleMaxmin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterMaxminWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterMaxminWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only supplies layout params here. Attachment happens through
    // addView, so a null parent is fine unless attachToParent is true.
    View root = inflater.inflate(R.layout.filter_maxmin_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterMaxminWidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order since, to, title. The first null result leaves the block with id
    // still set to that view's id, and getResourceName turns that id into the message text.
    missingId: {
      id = R.id.spinner_since;
      Spinner spinnerSince = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSince == null) {
        break missingId;
      }

      id = R.id.spinner_to;
      Spinner spinnerTo = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTo == null) {
        break missingId;
      }

      id = R.id.title_maxmin;
      CustomTextView titleMaxmin = ViewBindings.findChildViewById(rootView, id);
      if (titleMaxmin == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or the cast throws.
      return new FilterMaxminWidgetBinding((LinearLayout) rootView, spinnerSince, spinnerTo,
          titleMaxmin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
