/*
 * Binds one field row of the extra-filter list: a LinearLayout root holding a section name title,
 * a field title, a values text and a state icon. inflate builds the tree and hands it to bind,
 * which resolves the four children by id in order and then reuses the root as
 * filterFieldItemRootView. Any missing child stops construction with a NullPointerException naming
 * its id, so the fields of a built instance are all non-null.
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

public final class FilterExtraFilterFieldItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fieldItemStateIcon;

  @NonNull
  public final CustomTextView fieldItemTitle;

  @NonNull
  public final CustomTextView fieldItemValues;

  @NonNull
  public final UITitle fieldSectionName;

  /**
   * Not a child view: bind casts the root into this field, so it is the same object getRoot()
   * returns.
   */
  @NonNull
  public final LinearLayout filterFieldItemRootView;

  private FilterExtraFilterFieldItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fieldItemStateIcon, @NonNull CustomTextView fieldItemTitle,
      @NonNull CustomTextView fieldItemValues, @NonNull UITitle fieldSectionName,
      @NonNull LinearLayout filterFieldItemRootView) {
    this.rootView = rootView;
    this.fieldItemStateIcon = fieldItemStateIcon;
    this.fieldItemTitle = fieldItemTitle;
    this.fieldItemValues = fieldItemValues;
    this.fieldSectionName = fieldSectionName;
    this.filterFieldItemRootView = filterFieldItemRootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterExtraFilterFieldItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterExtraFilterFieldItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filter_extra_filter_field_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterExtraFilterFieldItemBinding bind(@NonNull View rootView) {
    int id;
    // The order here decides which id is reported when several are missing: with both
    // field_item_values and field_section_name absent, the block exits on values and names only
    // that id.
    missingId: {
      id = R.id.field_item_state_icon;
      ImageView fieldItemStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (fieldItemStateIcon == null) {
        break missingId;
      }

      id = R.id.field_item_title;
      CustomTextView fieldItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (fieldItemTitle == null) {
        break missingId;
      }

      id = R.id.field_item_values;
      CustomTextView fieldItemValues = ViewBindings.findChildViewById(rootView, id);
      if (fieldItemValues == null) {
        break missingId;
      }

      id = R.id.field_section_name;
      UITitle fieldSectionName = ViewBindings.findChildViewById(rootView, id);
      if (fieldSectionName == null) {
        break missingId;
      }

      // Done after the four lookups, so an unsuitable root still reports a missing child first; a
      // root that is not a LinearLayout throws ClassCastException here.
      LinearLayout filterFieldItemRootView = (LinearLayout) rootView;

      return new FilterExtraFilterFieldItemBinding((LinearLayout) rootView, fieldItemStateIcon,
          fieldItemTitle, fieldItemValues, fieldSectionName, filterFieldItemRootView);
    }
    // getResourceName gives the full package:id/entry form of whichever id broke the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
