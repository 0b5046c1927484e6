/*
 * Holds typed references to the views of one statistics row: two progress bars, four
 * CustomTextView labels, and the root, which is a UserStatisticsRowWidget. Both inflate overloads
 * end in bind, and bind can also be called directly on an existing view. bind resolves the six
 * children by id in a fixed order. If all six are found, it builds the holder. If any is missing,
 * it stops at the first missing one and throws an exception that names its id.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.UserStatisticsRowWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetUserStatisticsRowBinding implements ViewBinding {
  @NonNull
  private final UserStatisticsRowWidget rootView;

  @NonNull
  public final ProgressBar progressbarLast;

  @NonNull
  public final ProgressBar progressbarThis;

  /**
   * Refers to the same object as rootView, since the root is cast into this field instead of being
   * looked up.
   */
  @NonNull
  public final UserStatisticsRowWidget widgetUserStatisticsRow;

  @NonNull
  public final CustomTextView widgetUserStatisticsRowInfo;

  /**
   * Backed by the id widget_user_statistics_row_info_, with a trailing underscore, so renaming
   * that id in the layout changes this lookup.
   */
  @NonNull
  public final CustomTextView widgetUserStatisticsRowInfo1;

  @NonNull
  public final CustomTextView widgetUserStatisticsRowInfo2;

  @NonNull
  public final CustomTextView widgetUserStatisticsRowTitle;

  private WidgetUserStatisticsRowBinding(@NonNull UserStatisticsRowWidget rootView,
      @NonNull ProgressBar progressbarLast, @NonNull ProgressBar progressbarThis,
      @NonNull UserStatisticsRowWidget widgetUserStatisticsRow,
      @NonNull CustomTextView widgetUserStatisticsRowInfo,
      @NonNull CustomTextView widgetUserStatisticsRowInfo1,
      @NonNull CustomTextView widgetUserStatisticsRowInfo2,
      @NonNull CustomTextView widgetUserStatisticsRowTitle) {
    this.rootView = rootView;
    this.progressbarLast = progressbarLast;
    this.progressbarThis = progressbarThis;
    this.widgetUserStatisticsRow = widgetUserStatisticsRow;
    this.widgetUserStatisticsRowInfo = widgetUserStatisticsRowInfo;
    this.widgetUserStatisticsRowInfo1 = widgetUserStatisticsRowInfo1;
    this.widgetUserStatisticsRowInfo2 = widgetUserStatisticsRowInfo2;
    this.widgetUserStatisticsRowTitle = widgetUserStatisticsRowTitle;
  }

  @Override
  @NonNull
  public UserStatisticsRowWidget getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetUserStatisticsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetUserStatisticsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens by hand below, so a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.widget_user_statistics_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetUserStatisticsRowBinding bind(@NonNull View rootView) {
    // id is set before every lookup so that, on failure, it still holds the id that came back null
    // and the message below can name it.
    int id;
    missingId: {
      id = R.id.progressbar_last;
      ProgressBar progressbarLast = ViewBindings.findChildViewById(rootView, id);
      if (progressbarLast == null) {
        break missingId;
      }

      id = R.id.progressbar_this;
      ProgressBar progressbarThis = ViewBindings.findChildViewById(rootView, id);
      if (progressbarThis == null) {
        break missingId;
      }

      // The root cast comes after both progress bars are found. A wrong root type with a missing
      // progress bar therefore reports the missing id rather than a ClassCastException.
      UserStatisticsRowWidget widgetUserStatisticsRow = (UserStatisticsRowWidget) rootView;

      id = R.id.widget_user_statistics_row_info;
      CustomTextView widgetUserStatisticsRowInfo = ViewBindings.findChildViewById(rootView, id);
      if (widgetUserStatisticsRowInfo == null) {
        break missingId;
      }

      // The id with the trailing underscore is checked before info2, so the reported id follows
      // this order when several are missing.
      id = R.id.widget_user_statistics_row_info_;
      CustomTextView widgetUserStatisticsRowInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (widgetUserStatisticsRowInfo1 == null) {
        break missingId;
      }

      id = R.id.widget_user_statistics_row_info2;
      CustomTextView widgetUserStatisticsRowInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (widgetUserStatisticsRowInfo2 == null) {
        break missingId;
      }

      id = R.id.widget_user_statistics_row_title;
      CustomTextView widgetUserStatisticsRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetUserStatisticsRowTitle == null) {
        break missingId;
      }

      return new WidgetUserStatisticsRowBinding((UserStatisticsRowWidget) rootView, progressbarLast,
          progressbarThis, widgetUserStatisticsRow, widgetUserStatisticsRowInfo,
          widgetUserStatisticsRowInfo1, widgetUserStatisticsRowInfo2, widgetUserStatisticsRowTitle);
    }
    // getResourceName turns the int id into its full package:type/entry name, for example
    // package:id/widget_user_statistics_row_title when the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
