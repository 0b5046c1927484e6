/*
 * Binds the ui_sales_orders_section layout: a RelativeLayout root holding two CustomTextViews
 * (title and value), a LinearLayout content container, and two plain views, topline and
 * bottomoline. inflate builds the layout and sends the root to bind, and bind can also wrap a root
 * inflated elsewhere. bind requires all five children and throws on the first one it cannot find,
 * naming it in the message.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class UiSalesOrdersSectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, as is topline, so a widget of any class with that id is accepted.
   */
  @NonNull
  public final View bottomoline;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final View topline;

  @NonNull
  public final CustomTextView value;

  private UiSalesOrdersSectionBinding(@NonNull RelativeLayout rootView, @NonNull View bottomoline,
      @NonNull LinearLayout content, @NonNull CustomTextView title, @NonNull View topline,
      @NonNull CustomTextView value) {
    this.rootView = rootView;
    this.bottomoline = bottomoline;
    this.content = content;
    this.title = title;
    this.topline = topline;
    this.value = value;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiSalesOrdersSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiSalesOrdersSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout's root and not parent. When
    // attachToParent is true, the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ui_sales_orders_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiSalesOrdersSectionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The lookup order decides which id is reported when several are missing. Example: with both
    // title and value absent, the break fires at title, and the message names title.
    missingId: {
      id = R.id.bottomoline;
      View bottomoline = ViewBindings.findChildViewById(rootView, id);
      if (bottomoline == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topline;
      View topline = ViewBindings.findChildViewById(rootView, id);
      if (topline == null) {
        break missingId;
      }

      id = R.id.value;
      CustomTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new UiSalesOrdersSectionBinding((RelativeLayout) rootView, bottomoline, content, title,
          topline, value);
    }
    // getResourceName gives the package:type/entry form, so the message ends in something like
    // id/topline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
