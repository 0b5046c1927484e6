/*
 * Binds the email tracking row layout to typed fields for its date and link texts, an inner
 * RelativeLayout and a divider view. inflate builds the tree and delegates to bind. bind looks up
 * the four ids in order and builds the holder only when all are found; otherwise it throws and
 * names the first missing id.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class RowEmailTrackingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView date;

  @NonNull
  public final CustomTextView link;

  @NonNull
  public final RelativeLayout mainLayout;

  /**
   * Typed as plain View, so any view class may carry this id without a cast failure.
   */
  @NonNull
  public final View widgetStandardDivider;

  private RowEmailTrackingBinding(@NonNull RelativeLayout rootView, @NonNull CustomTextView date,
      @NonNull CustomTextView link, @NonNull RelativeLayout mainLayout,
      @NonNull View widgetStandardDivider) {
    this.rootView = rootView;
    this.date = date;
    this.link = link;
    this.mainLayout = mainLayout;
    this.widgetStandardDivider = widgetStandardDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEmailTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEmailTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; it is added to parent afterwards, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_email_tracking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEmailTrackingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookup order decides which id is reported. With date present and link absent, R.id.link is
    // named, and mainLayout and the divider are never searched.
    missingId: {
      id = R.id.date;
      CustomTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.link;
      CustomTextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      // mainLayout must be a descendant RelativeLayout distinct from the root, because
      // findChildViewById does not examine the root itself.
      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.widget_standard_divider;
      View widgetStandardDivider = ViewBindings.findChildViewById(rootView, id);
      if (widgetStandardDivider == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; any other root type throws ClassCastException.
      return new RowEmailTrackingBinding((RelativeLayout) rootView, date, link, mainLayout,
          widgetStandardDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
