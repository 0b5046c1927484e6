/*
 * Holds typed references to the views of the contacts filters layout: two
 * SelectorValuesCheckboxListWidget children, a ViewsSelectorWidget and the root itself. The
 * inflate overloads inflate the layout unattached and optionally add it to a parent, then hand the
 * root to bind. bind checks the three children in order, takes the root as placeHolder, and throws
 * a NullPointerException naming the first missing child.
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
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorValuesCheckboxListWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.ViewsSelectorWidget;

public final class WidgetContactsFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SelectorValuesCheckboxListWidget contactType;

  @NonNull
  public final SelectorValuesCheckboxListWidget environment;

  /**
   * The same object as rootView, because bind stores the root in both, so placeHolder and
   * getRoot() are interchangeable.
   */
  @NonNull
  public final LinearLayout placeHolder;

  @NonNull
  public final ViewsSelectorWidget views;

  private WidgetContactsFiltersBinding(@NonNull LinearLayout rootView,
      @NonNull SelectorValuesCheckboxListWidget contactType,
      @NonNull SelectorValuesCheckboxListWidget environment, @NonNull LinearLayout placeHolder,
      @NonNull ViewsSelectorWidget views) {
    this.rootView = rootView;
    this.contactType = contactType;
    this.environment = environment;
    this.placeHolder = placeHolder;
    this.views = views;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetContactsFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, so no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetContactsFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root rather than the parent; a non-null parent still
    // provides the root's layout params.
    View root = inflater.inflate(R.layout.widget_contacts_filters, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetContactsFiltersBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.contact_type;
      // findChildViewById is generic, so a view of another class under this id fails with
      // ClassCastException at this assignment instead of returning null.
      SelectorValuesCheckboxListWidget contactType = ViewBindings.findChildViewById(rootView, id);
      if (contactType == null) {
        break missingId;
      }

      id = R.id.environment;
      SelectorValuesCheckboxListWidget environment = ViewBindings.findChildViewById(rootView, id);
      if (environment == null) {
        break missingId;
      }

      // Taken from the root instead of looked up, so it can never cause the missing-view
      // exception; a root that is not a LinearLayout throws ClassCastException here, after the
      // first two lookups.
      LinearLayout placeHolder = (LinearLayout) rootView;

      id = R.id.views;
      ViewsSelectorWidget views = ViewBindings.findChildViewById(rootView, id);
      if (views == null) {
        break missingId;
      }

      return new WidgetContactsFiltersBinding((LinearLayout) rootView, contactType, environment,
          placeHolder, views);
    }
    // Example: if contact_type and environment exist but views does not, id holds R.id.views, and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
