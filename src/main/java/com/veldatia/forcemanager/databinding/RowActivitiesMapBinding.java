/*
 * Binds the row_activities_map layout: two image views, five text views and two inner linear
 * layouts. Both inflate overloads inflate the row detached and call bind. bind fetches nine
 * children by id, takes the root itself as the relativeLayout field, and builds the holder only
 * when every child was found; otherwise it throws, naming the first missing id. As a result,
 * getRoot() and relativeLayout refer to the same view.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class RowActivitiesMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final LinearLayout layoutTextRight;

  /**
   * Always the root view itself, set in bind by a cast rather than a lookup, so it is identical to
   * getRoot().
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final CustomTextView textOwnerLayout;

  @NonNull
  public final CustomTextView widgetLastInfoActivityRowComment;

  @NonNull
  public final ImageView widgetLastInfoActivityRowIco;

  @NonNull
  public final CustomTextView widgetLastInfoActivityRowMessage;

  @NonNull
  public final CapitalizedTextView widgetLastInfoActivityRowName;

  @NonNull
  public final CustomTextView widgetLastInfoActivityRowTime;

  /**
   * Only bind calls this, and it passes the same object for rootView and relativeLayout.
   */
  private RowActivitiesMapBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView4, @NonNull LinearLayout layout2,
      @NonNull LinearLayout layoutTextRight, @NonNull RelativeLayout relativeLayout,
      @NonNull CustomTextView textOwnerLayout,
      @NonNull CustomTextView widgetLastInfoActivityRowComment,
      @NonNull ImageView widgetLastInfoActivityRowIco,
      @NonNull CustomTextView widgetLastInfoActivityRowMessage,
      @NonNull CapitalizedTextView widgetLastInfoActivityRowName,
      @NonNull CustomTextView widgetLastInfoActivityRowTime) {
    this.rootView = rootView;
    this.imageView4 = imageView4;
    this.layout2 = layout2;
    this.layoutTextRight = layoutTextRight;
    this.relativeLayout = relativeLayout;
    this.textOwnerLayout = textOwnerLayout;
    this.widgetLastInfoActivityRowComment = widgetLastInfoActivityRowComment;
    this.widgetLastInfoActivityRowIco = widgetLastInfoActivityRowIco;
    this.widgetLastInfoActivityRowMessage = widgetLastInfoActivityRowMessage;
    this.widgetLastInfoActivityRowName = widgetLastInfoActivityRowName;
    this.widgetLastInfoActivityRowTime = widgetLastInfoActivityRowTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowActivitiesMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowActivitiesMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. attachToParent true adds the root through addView afterwards, so
    // it needs a non-null parent.
    View root = inflater.inflate(R.layout.row_activities_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowActivitiesMapBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups follow field order, and the first null ends the block. For example, a layout
      // lacking both imageView4 and layout2 reports imageView4.
      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layoutTextRight;
      LinearLayout layoutTextRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextRight == null) {
        break missingId;
      }

      // No lookup here: the root is reused as relativeLayout, since findChildViewById searches
      // only below the root and could not return the root itself. This cast throws
      // ClassCastException, rather than the missing-view exception, for a root of another type.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      // id is reassigned before each lookup, so the failure path below reports exactly the lookup
      // that came back null.
      id = R.id.textOwnerLayout;
      CustomTextView textOwnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (textOwnerLayout == null) {
        break missingId;
      }

      id = R.id.widget_last_info_activity_row_comment;
      CustomTextView widgetLastInfoActivityRowComment = ViewBindings.findChildViewById(rootView, id);
      if (widgetLastInfoActivityRowComment == null) {
        break missingId;
      }

      id = R.id.widget_last_info_activity_row_ico;
      ImageView widgetLastInfoActivityRowIco = ViewBindings.findChildViewById(rootView, id);
      if (widgetLastInfoActivityRowIco == null) {
        break missingId;
      }

      id = R.id.widget_last_info_activity_row_message;
      CustomTextView widgetLastInfoActivityRowMessage = ViewBindings.findChildViewById(rootView, id);
      if (widgetLastInfoActivityRowMessage == null) {
        break missingId;
      }

      id = R.id.widget_last_info_activity_row_name;
      // The assignment casts to CapitalizedTextView, unlike the other text views, so a view of
      // another class with this id throws ClassCastException instead of breaking out.
      CapitalizedTextView widgetLastInfoActivityRowName = ViewBindings.findChildViewById(rootView, id);
      if (widgetLastInfoActivityRowName == null) {
        break missingId;
      }

      id = R.id.widget_last_info_activity_row_time;
      CustomTextView widgetLastInfoActivityRowTime = ViewBindings.findChildViewById(rootView, id);
      if (widgetLastInfoActivityRowTime == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument; both casts give the same object.
      return new RowActivitiesMapBinding((RelativeLayout) rootView, imageView4, layout2,
          layoutTextRight, relativeLayout, textOwnerLayout, widgetLastInfoActivityRowComment,
          widgetLastInfoActivityRowIco, widgetLastInfoActivityRowMessage, widgetLastInfoActivityRowName,
          widgetLastInfoActivityRowTime);
    }
    // Reached only via break, with id still holding the failed lookup. For example, if only the
    // time view is missing, the message ends in id/widget_last_info_activity_row_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
