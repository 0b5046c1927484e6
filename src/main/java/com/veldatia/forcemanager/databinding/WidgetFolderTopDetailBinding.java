/*
 * Binds the widget_folder_top_detail layout, a FrameLayout holding seven required views. Two of
 * them are layout containers: a RelativeLayout content area and a LinearLayout info area. The rest
 * are an amount text, a capitalized name, a rounded percentage ratio, a read-only image and a
 * folder top-bar status widget. The inflate overloads inflate without attaching, optionally add
 * the root to a parent, and then delegate to bind. bind walks the seven ids in a fixed order and
 * aborts on the first view it cannot find. The binding only holds the references; it sets no
 * content and keeps no other state.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.UIRoundedPercentage;
import com.veldatia.forcemanager.ui.widget.CapitalizedTextView;
import com.veldatia.forcemanager.ui.widget.CrudOptionWidgetFoldersTopBar;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetFolderTopDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomTextView widgetFolderTopDetailAmountText;

  @NonNull
  public final CapitalizedTextView widgetFolderTopDetailName;

  /**
   * This is typed as the project's UIRoundedPercentage, so the view with this id must be that
   * class or a subclass. Otherwise the assignment from findChildViewById fails with
   * ClassCastException.
   */
  @NonNull
  public final UIRoundedPercentage widgetFolderTopDetailRatio;

  @NonNull
  public final ImageView widgetFolderTopDetailReadonly;

  @NonNull
  public final CrudOptionWidgetFoldersTopBar widgetFolderTopDetailStatus;

  @NonNull
  public final RelativeLayout widgetTopDetailContent;

  @NonNull
  public final LinearLayout widgetTopDetailInfoLayout;

  private WidgetFolderTopDetailBinding(@NonNull FrameLayout rootView,
      @NonNull CustomTextView widgetFolderTopDetailAmountText,
      @NonNull CapitalizedTextView widgetFolderTopDetailName,
      @NonNull UIRoundedPercentage widgetFolderTopDetailRatio,
      @NonNull ImageView widgetFolderTopDetailReadonly,
      @NonNull CrudOptionWidgetFoldersTopBar widgetFolderTopDetailStatus,
      @NonNull RelativeLayout widgetTopDetailContent,
      @NonNull LinearLayout widgetTopDetailInfoLayout) {
    this.rootView = rootView;
    this.widgetFolderTopDetailAmountText = widgetFolderTopDetailAmountText;
    this.widgetFolderTopDetailName = widgetFolderTopDetailName;
    this.widgetFolderTopDetailRatio = widgetFolderTopDetailRatio;
    this.widgetFolderTopDetailReadonly = widgetFolderTopDetailReadonly;
    this.widgetFolderTopDetailStatus = widgetFolderTopDetailStatus;
    this.widgetTopDetailContent = widgetTopDetailContent;
    this.widgetTopDetailInfoLayout = widgetTopDetailInfoLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFolderTopDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root receives no parent-derived layout parameters until the caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFolderTopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done only through addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.widget_folder_top_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFolderTopDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The seven lookups run amount text, name, ratio, read-only image, status, content, info
    // layout, and id tracks the current one. For example, if the first four are present but the
    // status widget is not, id is R.id.widget_folder_top_detail_status at the break. The exception
    // names that view and the remaining two are never looked up.
    missingId: {
      id = R.id.widget_folder_top_detail_amount_text;
      CustomTextView widgetFolderTopDetailAmountText = ViewBindings.findChildViewById(rootView, id);
      if (widgetFolderTopDetailAmountText == null) {
        break missingId;
      }

      id = R.id.widget_folder_top_detail_name;
      CapitalizedTextView widgetFolderTopDetailName = ViewBindings.findChildViewById(rootView, id);
      if (widgetFolderTopDetailName == null) {
        break missingId;
      }

      id = R.id.widget_folder_top_detail_ratio;
      UIRoundedPercentage widgetFolderTopDetailRatio = ViewBindings.findChildViewById(rootView, id);
      if (widgetFolderTopDetailRatio == null) {
        break missingId;
      }

      id = R.id.widget_folder_top_detail_readonly;
      ImageView widgetFolderTopDetailReadonly = ViewBindings.findChildViewById(rootView, id);
      if (widgetFolderTopDetailReadonly == null) {
        break missingId;
      }

      id = R.id.widget_folder_top_detail_status;
      CrudOptionWidgetFoldersTopBar widgetFolderTopDetailStatus = ViewBindings.findChildViewById(rootView, id);
      if (widgetFolderTopDetailStatus == null) {
        break missingId;
      }

      id = R.id.widget_top_detail_content;
      RelativeLayout widgetTopDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (widgetTopDetailContent == null) {
        break missingId;
      }

      id = R.id.widget_top_detail_info_layout;
      LinearLayout widgetTopDetailInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetTopDetailInfoLayout == null) {
        break missingId;
      }

      // Constructor arguments follow the field order, and every child has a distinct type here, so
      // a misordered argument would not compile. The root cast throws ClassCastException if the
      // layout's top view is not a FrameLayout.
      return new WidgetFolderTopDetailBinding((FrameLayout) rootView,
          widgetFolderTopDetailAmountText, widgetFolderTopDetailName, widgetFolderTopDetailRatio,
          widgetFolderTopDetailReadonly, widgetFolderTopDetailStatus, widgetTopDetailContent,
          widgetTopDetailInfoLayout);
    }
    // getResourceName turns the id captured before the failed lookup into its full name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
